// Stand-in for StorIO2 (com.pushtorefresh.storio2:sqlite), written from the project's callers:
// the start of a get operation, StorIOSQLite.get().
package com.pushtorefresh.storio2.sqlite.operations.get;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;

public final class PreparedGet {

    private PreparedGet() {
    }

    public static final class Builder {

        @NonNull
        private final StorIOSQLite storIOSQLite;

        public Builder(@NonNull StorIOSQLite storIOSQLite) {
            this.storIOSQLite = storIOSQLite;
        }

        /**
         * Reads every row of the query as an object of the given type.
         */
        @NonNull
        public <T> PreparedGetListOfObjects.Builder<T> listOfObjects(@NonNull Class<T> type) {
            return new PreparedGetListOfObjects.Builder<>(storIOSQLite, type);
        }
    }
}
