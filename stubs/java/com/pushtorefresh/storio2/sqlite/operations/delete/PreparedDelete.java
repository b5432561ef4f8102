// Stand-in for StorIO2 (com.pushtorefresh.storio2:sqlite), written from the project's callers:
// the start of a delete operation, StorIOSQLite.delete().
package com.pushtorefresh.storio2.sqlite.operations.delete;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery;

public final class PreparedDelete {

    private PreparedDelete() {
    }

    public static final class Builder {

        @NonNull
        private final StorIOSQLite storIOSQLite;

        public Builder(@NonNull StorIOSQLite storIOSQLite) {
            this.storIOSQLite = storIOSQLite;
        }

        @NonNull
        public PreparedDeleteByQuery.Builder byQuery(@NonNull DeleteQuery deleteQuery) {
            return new PreparedDeleteByQuery.Builder(storIOSQLite, deleteQuery);
        }
    }
}
