// Stand-in for StorIO2 (com.pushtorefresh.storio2:sqlite), written from the project's callers:
// which rows of one table an UPDATE touches (the values come from the put resolver).
package com.pushtorefresh.storio2.sqlite.queries;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Usage: {@code UpdateQuery.builder().table("t").where("id = ? AND user_id = ?").whereArgs(5, "u").build()}.
 * The arguments are bound to the '?' in order, as strings (String.valueOf of each).
 */
public final class UpdateQuery {

    @NonNull
    private final String table;

    @Nullable
    private final String where;

    @Nullable
    private final String[] whereArgs;

    private UpdateQuery(@NonNull String table, @Nullable String where, @Nullable String[] whereArgs) {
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
            this.whereArgs = argStrings(whereArgs);
            return this;
        }

        @NonNull
        public UpdateQuery build() {
            return new UpdateQuery(table, where, whereArgs);
        }
    }

    /**
     * Each argument as a string (String.valueOf), or null for none. DeleteQuery binds its
     * arguments the same way.
     */
    @Nullable
    static String[] argStrings(@Nullable Object... args) {
        if (args == null || args.length == 0) {
            return null;
        }
        String[] strings = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            strings[i] = String.valueOf(args[i]);
        }
        return strings;
    }
}
