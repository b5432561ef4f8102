// Stand-in for StorIO2 (com.pushtorefresh.storio2:sqlite), written from the project's callers:
// writes one object to the database.
package com.pushtorefresh.storio2.sqlite.operations.put;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;

/**
 * @param <T> the type of the objects written
 */
public abstract class PutResolver<T> {

    /**
     * Writes the object. Runs inside the transaction of the put operation.
     */
    @NonNull
    public abstract PutResult performPut(@NonNull StorIOSQLite storIOSQLite, @NonNull T object);
}
