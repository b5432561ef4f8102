// Stand-in for StorIO2 (com.pushtorefresh.storio2:sqlite), written from the project's callers:
// a delete of the rows a DeleteQuery names.
package com.pushtorefresh.storio2.sqlite.operations.delete;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio2.operations.PreparedOperation;
import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery;

/**
 * Usage: {@code storIO.delete().byQuery(q).prepare().executeAsBlocking()}.
 */
public final class PreparedDeleteByQuery implements PreparedOperation<DeleteResult, DeleteQuery> {

    @NonNull
    private final StorIOSQLite storIOSQLite;
    @NonNull
    private final DeleteQuery deleteQuery;

    PreparedDeleteByQuery(@NonNull StorIOSQLite storIOSQLite, @NonNull DeleteQuery deleteQuery) {
        this.storIOSQLite = storIOSQLite;
        this.deleteQuery = deleteQuery;
    }

    /**
     * Never null, also when no row matched.
     */
    @NonNull
    @Override
    public DeleteResult executeAsBlocking() {
        // StorIO2 wraps a failure in StorIOException and notifies observers of the deleted rows;
        // this stub lets SQLite exceptions through and notifies no one.
        return new DeleteResult(storIOSQLite.lowLevel().delete(deleteQuery));
    }

    public static final class Builder {

        @NonNull
        private final StorIOSQLite storIOSQLite;
        @NonNull
        private final DeleteQuery deleteQuery;

        Builder(@NonNull StorIOSQLite storIOSQLite, @NonNull DeleteQuery deleteQuery) {
            this.storIOSQLite = storIOSQLite;
            this.deleteQuery = deleteQuery;
        }

        @NonNull
        public PreparedDeleteByQuery prepare() {
            return new PreparedDeleteByQuery(storIOSQLite, deleteQuery);
        }
    }
}
