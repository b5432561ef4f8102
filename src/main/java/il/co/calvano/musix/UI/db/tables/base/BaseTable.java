/*
 * Holds column names every table subclass inherits, plus one query helper.
 */
package il.co.calvano.musix.UI.db.tables.base;

import com.pushtorefresh.storio2.sqlite.queries.Query;

public class BaseTable {
    public static final String TIME_COLUMN = "time_column";
    public static final String USER_ID = "user_id";

    /**
     * The query selects one column from every row of the table, with no filter or order.
     */
    public static Query getAllIds(String tableName, String columnName) {
        return Query.builder().table(tableName).columns(columnName).build();
    }
}
