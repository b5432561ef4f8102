// Stand-in for StorIO2 (com.pushtorefresh.storio2:sqlite), written from the project's callers:
// a put of one object through its put resolver, in a transaction.
package com.pushtorefresh.storio2.sqlite.operations.put;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio2.operations.PreparedOperation;
import com.pushtorefresh.storio2.sqlite.StorIOSQLite;

/**
 * Usage: {@code storIO.put().object(o).withPutResolver(r).prepare().executeAsBlocking()}.
 */
public final class PreparedPutObject<T> implements PreparedOperation<PutResult, T> {

    @NonNull
    private final StorIOSQLite storIOSQLite;
    @NonNull
    private final T object;
    @NonNull
    private final PutResolver<? super T> putResolver;

    PreparedPutObject(@NonNull StorIOSQLite storIOSQLite, @NonNull T object, @NonNull PutResolver<? super T> putResolver) {
        this.storIOSQLite = storIOSQLite;
        this.object = object;
        this.putResolver = putResolver;
    }

    /**
     * Never null. A failing write throws and the transaction is rolled back.
     */
    @NonNull
    @Override
    public PutResult executeAsBlocking() {
        StorIOSQLite.LowLevel lowLevel = storIOSQLite.lowLevel();
        lowLevel.beginTransaction();
        try {
            // StorIO notifies observers of the affected tables after an insert or update and wraps
            // failures in StorIOException; this stub only returns the result and lets exceptions
            // through.
            PutResult result = putResolver.performPut(storIOSQLite, object);
            lowLevel.setTransactionSuccessful();
            return result;
        } finally {
            lowLevel.endTransaction();
        }
    }

    public static final class Builder<T> {

        @NonNull
        private final StorIOSQLite storIOSQLite;
        @NonNull
        private final T object;
        private PutResolver<? super T> putResolver;

        Builder(@NonNull StorIOSQLite storIOSQLite, @NonNull T object) {
            this.storIOSQLite = storIOSQLite;
            this.object = object;
        }

        @NonNull
        public Builder<T> withPutResolver(@NonNull PutResolver<? super T> putResolver) {
            this.putResolver = putResolver;
            return this;
        }

        @NonNull
        public PreparedPutObject<T> prepare() {
            return new PreparedPutObject<>(storIOSQLite, object, putResolver);
        }
    }
}
