// Stand-in for StorIO2 (com.pushtorefresh.storio2:sqlite), written from the project's callers:
// a get whose result is the list of all rows, each mapped through the get resolver.
package com.pushtorefresh.storio2.sqlite.operations.get;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio2.operations.PreparedOperation;
import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.queries.Query;
import com.pushtorefresh.storio2.sqlite.queries.RawQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * Usage: {@code storIO.get().listOfObjects(T.class).withQuery(q).withGetResolver(r).prepare().executeAsBlocking()}.
 * The query is either a {@link Query} or a {@link RawQuery}.
 */
public final class PreparedGetListOfObjects<T> implements PreparedOperation<List<T>, Object> {

    @NonNull
    private final StorIOSQLite storIOSQLite;

    // Exactly one of the two is set.
    private final Query query;
    private final RawQuery rawQuery;

    @NonNull
    private final GetResolver<T> getResolver;

    PreparedGetListOfObjects(@NonNull StorIOSQLite storIOSQLite, Query query, RawQuery rawQuery,
                             @NonNull GetResolver<T> getResolver) {
        this.storIOSQLite = storIOSQLite;
        this.query = query;
        this.rawQuery = rawQuery;
        this.getResolver = getResolver;
    }

    /**
     * Runs the query and maps every row, in cursor order. Never null: no rows give an empty list.
     */
    @NonNull
    @Override
    public List<T> executeAsBlocking() {
        Cursor cursor = query != null
                ? getResolver.performGet(storIOSQLite, query)
                : getResolver.performGet(storIOSQLite, rawQuery);
        try {
            List<T> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(getResolver.mapFromCursor(storIOSQLite, cursor));
            }
            return list;
        } finally {
            cursor.close();
        }
    }

    public static final class Builder<T> {

        @NonNull
        private final StorIOSQLite storIOSQLite;

        Builder(@NonNull StorIOSQLite storIOSQLite, @NonNull Class<T> type) {
            this.storIOSQLite = storIOSQLite;
        }

        @NonNull
        public CompleteBuilder<T> withQuery(@NonNull Query query) {
            return new CompleteBuilder<>(storIOSQLite, query, null);
        }

        @NonNull
        public CompleteBuilder<T> withQuery(@NonNull RawQuery rawQuery) {
            return new CompleteBuilder<>(storIOSQLite, null, rawQuery);
        }
    }

    public static final class CompleteBuilder<T> {

        @NonNull
        private final StorIOSQLite storIOSQLite;
        private final Query query;
        private final RawQuery rawQuery;
        private GetResolver<T> getResolver;

        CompleteBuilder(@NonNull StorIOSQLite storIOSQLite, Query query, RawQuery rawQuery) {
            this.storIOSQLite = storIOSQLite;
            this.query = query;
            this.rawQuery = rawQuery;
        }

        @NonNull
        public CompleteBuilder<T> withGetResolver(@NonNull GetResolver<T> getResolver) {
            this.getResolver = getResolver;
            return this;
        }

        @NonNull
        public PreparedGetListOfObjects<T> prepare() {
            return new PreparedGetListOfObjects<>(storIOSQLite, query, rawQuery, getResolver);
        }
    }
}
