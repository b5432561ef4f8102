// Stand-in for StorIO2 (com.pushtorefresh.storio2:sqlite), written from the project's callers:
// a put of several objects through one put resolver, all in one transaction.
package com.pushtorefresh.storio2.sqlite.operations.put;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio2.operations.PreparedOperation;
import com.pushtorefresh.storio2.sqlite.StorIOSQLite;

import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Usage: {@code storIO.put().objects(list).withPutResolver(r).prepare().executeAsBlocking()}. An
 * empty collection writes nothing and gives empty results.
 */
public final class PreparedPutCollectionOfObjects<T> implements PreparedOperation<PutResults<T>, Collection<T>> {

    @NonNull
    private final StorIOSQLite storIOSQLite;
    @NonNull
    private final Collection<T> objects;
    @NonNull
    private final PutResolver<? super T> putResolver;

    PreparedPutCollectionOfObjects(@NonNull StorIOSQLite storIOSQLite, @NonNull Collection<T> objects,
                                   @NonNull PutResolver<? super T> putResolver) {
        this.storIOSQLite = storIOSQLite;
        this.objects = objects;
        this.putResolver = putResolver;
    }

    /**
     * Never null. If one write fails, it throws and none of the objects is kept.
     */
    @NonNull
    @Override
    public PutResults<T> executeAsBlocking() {
        // Keyed by identity: the objects' own equals/hashCode play no part.
        Map<T, PutResult> results = new IdentityHashMap<>(objects.size());
        StorIOSQLite.LowLevel lowLevel = storIOSQLite.lowLevel();
        lowLevel.beginTransaction();
        try {
            for (T object : objects) {
                results.put(object, putResolver.performPut(storIOSQLite, object));
            }
            lowLevel.setTransactionSuccessful();
        } finally {
            lowLevel.endTransaction();
        }
        return new PutResults<>(results);
    }

    public static final class Builder<T> {

        @NonNull
        private final StorIOSQLite storIOSQLite;
        @NonNull
        private final Collection<T> objects;
        private PutResolver<? super T> putResolver;

        Builder(@NonNull StorIOSQLite storIOSQLite, @NonNull Collection<T> objects) {
            this.storIOSQLite = storIOSQLite;
            this.objects = objects;
        }

        @NonNull
        public Builder<T> withPutResolver(@NonNull PutResolver<? super T> putResolver) {
            this.putResolver = putResolver;
            return this;
        }

        @NonNull
        public PreparedPutCollectionOfObjects<T> prepare() {
            return new PreparedPutCollectionOfObjects<>(storIOSQLite, objects, putResolver);
        }
    }
}
