// Stand-in for StorIO2 (com.pushtorefresh.storio2:sqlite), written from the project's callers:
// a DELETE from one table.
package com.pushtorefresh.storio2.sqlite.queries;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Usage: {@code DeleteQuery.builder().table("t").where("a = ?").whereArgs(1).build()}. No where
 * clause deletes every row.
 */
public final class DeleteQuery {

    @NonNull
    private final String table;

    @Nullable
    private final String where;

    @Nullable
    private final String[] whereArgs;

    private DeleteQuery(@NonNull String table, @Nullable String where, @Nullable String[] whereArgs) {
        this.table = table;
        this.where = where;
        this.whereArgs = whereArgs;
    }

    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    @NonNull
    public String table() {
        return table;
    }

    /**
     * StorIO gives an empty string when no where clause was set; this stub gives null.
     */
    @Nullable
    public String where() {
        return where;
    }

    @Nullable
    public String[] whereArgs() {
        return whereArgs;
    }

    public static final class Builder {

        private String table;
        private String where;
        private String[] whereArgs;

        Builder() {
        }

        /**
         * StorIO throws on a null or empty table name; this stub stores any value.
         */
        @NonNull
        public Builder table(@NonNull String table) {
            this.table = table;
            return this;
        }

        @NonNull
        public Builder where(@Nullable String where) {
            this.where = where;
            return this;
        }

        @NonNull
        public Builder whereArgs(@Nullable Object... whereArgs) {
            this.whereArgs = UpdateQuery.argStrings(whereArgs);
            return this;
        }

        @NonNull
        public DeleteQuery build() {
            return new DeleteQuery(table, where, whereArgs);
        }
    }
}
