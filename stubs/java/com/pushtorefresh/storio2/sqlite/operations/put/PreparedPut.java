// Stand-in for StorIO2 (com.pushtorefresh.storio2:sqlite), written from the project's callers:
// the start of a put operation, StorIOSQLite.put().
package com.pushtorefresh.storio2.sqlite.operations.put;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;

import java.util.Collection;

public final class PreparedPut {

    private PreparedPut() {
    }

    /**
     * Has only object and objects puts; StorIO's builder also offers contentValues for raw
     * ContentValues.
     */
    public static final class Builder {

        @NonNull
        private final StorIOSQLite storIOSQLite;

        public Builder(@NonNull StorIOSQLite storIOSQLite) {
            this.storIOSQLite = storIOSQLite;
        }

        @NonNull
        public <T> PreparedPutObject.Builder<T> object(@NonNull T object) {
            return new PreparedPutObject.Builder<>(storIOSQLite, object);
        }

        @NonNull
        public <T> PreparedPutCollectionOfObjects.Builder<T> objects(@NonNull Collection<T> objects) {
            return new PreparedPutCollectionOfObjects.Builder<>(storIOSQLite, objects);
        }
    }
}
