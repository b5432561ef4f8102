// Stand-in for StorIO2 (com.pushtorefresh.storio2:sqlite), written from the project's callers:
// a PutResolver that updates the rows the update query matches, or inserts a new row when none
// matches.
package com.pushtorefresh.storio2.sqlite.operations.put;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio2.sqlite.queries.UpdateQuery;

/**
 * Subclasses say where the object goes (insert and update queries) and what it holds (content
 * values); the same values are used for the update and for the insert.
 */
public abstract class DefaultPutResolver<T> extends PutResolver<T> {

    @NonNull
    protected abstract InsertQuery mapToInsertQuery(@NonNull T object);

    @NonNull
    protected abstract UpdateQuery mapToUpdateQuery(@NonNull T object);

    @NonNull
    protected abstract ContentValues mapToContentValues(@NonNull T object);

    @NonNull
    @Override
    public PutResult performPut(@NonNull StorIOSQLite storIOSQLite, @NonNull T object) {
        StorIOSQLite.LowLevel lowLevel = storIOSQLite.lowLevel();
        ContentValues contentValues = mapToContentValues(object);

        // An UPDATE counts the rows its where clause matches, so 0 means the row does not exist yet.
        int updated = lowLevel.update(mapToUpdateQuery(object), contentValues);
        if (updated > 0) {
            return PutResult.newUpdateResult(updated);
        }
        long insertedId = lowLevel.insert(mapToInsertQuery(object), contentValues);
        return PutResult.newInsertResult(insertedId);
    }
}
