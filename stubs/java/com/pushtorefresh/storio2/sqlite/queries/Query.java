// Stand-in for StorIO2 (com.pushtorefresh.storio2:sqlite), written from the project's callers:
// a SELECT of some columns of one table.
package com.pushtorefresh.storio2.sqlite.queries;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Usage: {@code Query.builder().table("t").columns("a", "b").build()}. No columns means all.
 */
public final class Query {

    @NonNull
    private final String table;

    @Nullable
    private final String[] columns;

    private Query(@NonNull String table, @Nullable String[] columns) {
        this.table = table;
        this.columns = columns;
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
     * StorIO returns a never-null list of strings, empty for all columns; this stub returns an
     * array, or null for all columns.
     */
    @Nullable
    public String[] columns() {
        return columns;
    }

    public static final class Builder {

        private String table;
        private String[] columns;

        Builder() {
        }

        @NonNull
        public Builder table(@NonNull String table) {
            this.table = table;
            return this;
        }

        @NonNull
        public Builder columns(@Nullable String... columns) {
            this.columns = columns == null || columns.length == 0 ? null : columns;
            return this;
        }

        @NonNull
        public Query build() {
            return new Query(table, columns);
        }
    }
}
