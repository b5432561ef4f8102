// Stand-in for StorIO2 (com.pushtorefresh.storio2:sqlite), written from the project's callers:
// the entry point of get / put / delete over an SQLite database.
package com.pushtorefresh.storio2.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio2.sqlite.operations.delete.PreparedDelete;
import com.pushtorefresh.storio2.sqlite.operations.get.PreparedGet;
import com.pushtorefresh.storio2.sqlite.operations.put.PreparedPut;
import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery;
import com.pushtorefresh.storio2.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio2.sqlite.queries.Query;
import com.pushtorefresh.storio2.sqlite.queries.RawQuery;
import com.pushtorefresh.storio2.sqlite.queries.UpdateQuery;

/**
 * Builds get, put and delete operations. Every operation runs through {@link #lowLevel()}.
 */
public abstract class StorIOSQLite {

    @NonNull
    public PreparedGet.Builder get() {
        return new PreparedGet.Builder(this);
    }

    @NonNull
    public PreparedPut.Builder put() {
        return new PreparedPut.Builder(this);
    }

    @NonNull
    public PreparedDelete.Builder delete() {
        return new PreparedDelete.Builder(this);
    }

    /**
     * Direct access to the database, used by the operations and the default resolvers.
     */
    @NonNull
    public abstract LowLevel lowLevel();

    /**
     * The plain database calls behind the operations. Where arguments are always bound, never
     * pasted into the SQL.
     */
    public abstract static class LowLevel {

        @NonNull
        public abstract Cursor query(@NonNull Query query);

        @NonNull
        public abstract Cursor rawQuery(@NonNull RawQuery rawQuery);

        /**
         * @return the row id of the new row
         */
        public abstract long insert(@NonNull InsertQuery insertQuery, @NonNull ContentValues contentValues);

        /**
         * @return the number of rows matched by the update's where clause
         */
        public abstract int update(@NonNull UpdateQuery updateQuery, @NonNull ContentValues contentValues);

        /**
         * @return the number of rows deleted
         */
        public abstract int delete(@NonNull DeleteQuery deleteQuery);

        public abstract void beginTransaction();

        public abstract void setTransactionSuccessful();

        public abstract void endTransaction();
    }
}
