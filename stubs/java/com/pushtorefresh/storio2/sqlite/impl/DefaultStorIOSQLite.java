// Stand-in for StorIO2 (com.pushtorefresh.storio2:sqlite), written from the project's callers:
// the StorIOSQLite that works over the database of an SQLiteOpenHelper.
package com.pushtorefresh.storio2.sqlite.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery;
import com.pushtorefresh.storio2.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio2.sqlite.queries.Query;
import com.pushtorefresh.storio2.sqlite.queries.RawQuery;
import com.pushtorefresh.storio2.sqlite.queries.UpdateQuery;

/**
 * Usage: {@code DefaultStorIOSQLite.builder().sqliteOpenHelper(helper).build()}. The database is
 * opened (created or upgraded by the helper) on the first operation, not when built.
 */
public class DefaultStorIOSQLite extends StorIOSQLite {

    @NonNull
    private final SQLiteOpenHelper sqliteOpenHelper;

    @NonNull
    private final LowLevel lowLevel = new LowLevelImpl();

    protected DefaultStorIOSQLite(@NonNull SQLiteOpenHelper sqliteOpenHelper) {
        this.sqliteOpenHelper = sqliteOpenHelper;
    }

    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    @NonNull
    @Override
    public LowLevel lowLevel() {
        return lowLevel;
    }

    public static final class Builder {

        Builder() {
        }

        @NonNull
        public CompleteBuilder sqliteOpenHelper(@NonNull SQLiteOpenHelper sqliteOpenHelper) {
            return new CompleteBuilder(sqliteOpenHelper);
        }
    }

    public static final class CompleteBuilder {

        @NonNull
        private final SQLiteOpenHelper sqliteOpenHelper;

        CompleteBuilder(@NonNull SQLiteOpenHelper sqliteOpenHelper) {
            this.sqliteOpenHelper = sqliteOpenHelper;
        }

        @NonNull
        public DefaultStorIOSQLite build() {
            return new DefaultStorIOSQLite(sqliteOpenHelper);
        }
    }

    private class LowLevelImpl extends LowLevel {

        // getWritableDatabase() is synchronized and hands back the same open database every time.
        private SQLiteDatabase db() {
            return sqliteOpenHelper.getWritableDatabase();
        }

        @NonNull
        @Override
        public Cursor query(@NonNull Query query) {
            // Only the table and the columns reach SQLite here, whereas StorIO2 also applies the
            // query's where clause and its arguments, grouping, ordering and limit.
            return db().query(query.table(), query.columns(), null, null, null, null, null);
        }

        @NonNull
        @Override
        public Cursor rawQuery(@NonNull RawQuery rawQuery) {
            return db().rawQuery(rawQuery.query(), rawQuery.args());
        }

        @Override
        public long insert(@NonNull InsertQuery insertQuery, @NonNull ContentValues contentValues) {
            return db().insertOrThrow(insertQuery.table(), null, contentValues);
        }

        @Override
        public int update(@NonNull UpdateQuery updateQuery, @NonNull ContentValues contentValues) {
            return db().update(updateQuery.table(), contentValues, updateQuery.where(), updateQuery.whereArgs());
        }

        @Override
        public int delete(@NonNull DeleteQuery deleteQuery) {
            return db().delete(deleteQuery.table(), deleteQuery.where(), deleteQuery.whereArgs());
        }

        @Override
        public void beginTransaction() {
            db().beginTransaction();
        }

        @Override
        public void setTransactionSuccessful() {
            db().setTransactionSuccessful();
        }

        @Override
        public void endTransaction() {
            db().endTransaction();
        }
    }
}
