// Stand-in for StorIO2 (com.pushtorefresh.storio2:sqlite), written from the project's callers:
// runs a get query and turns each row of its cursor into an object.
package com.pushtorefresh.storio2.sqlite.operations.get;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.queries.Query;
import com.pushtorefresh.storio2.sqlite.queries.RawQuery;

/**
 * @param <T> the type of the objects read
 */
public abstract class GetResolver<T> {

    /**
     * Maps the row the cursor is on; the cursor is already positioned and must not be moved.
     */
    @NonNull
    public abstract T mapFromCursor(@NonNull StorIOSQLite storIOSQLite, @NonNull Cursor cursor);

    @NonNull
    public abstract Cursor performGet(@NonNull StorIOSQLite storIOSQLite, @NonNull Query query);

    @NonNull
    public abstract Cursor performGet(@NonNull StorIOSQLite storIOSQLite, @NonNull RawQuery rawQuery);
}
