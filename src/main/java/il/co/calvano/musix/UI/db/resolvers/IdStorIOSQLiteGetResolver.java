/*
 * A StorIO get resolver that maps each cursor row to the single integer stored in the column named
 * at construction.
 */
package il.co.calvano.musix.UI.db.resolvers;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.operations.get.DefaultGetResolver;

public class IdStorIOSQLiteGetResolver extends DefaultGetResolver<Integer> {
    String columnName;

    public IdStorIOSQLiteGetResolver(String columnName) {
        this.columnName = columnName;
    }

    @NonNull
    @Override
    public Integer mapFromCursor(@NonNull StorIOSQLite storIOSQLite, @NonNull Cursor cursor) {
        // The column is looked up by name on every row, so the cursor must include that column.
        return cursor.getInt(cursor.getColumnIndex(columnName));
    }
}
