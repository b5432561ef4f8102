// Stand-in for StorIO2 (com.pushtorefresh.storio2:sqlite), written from the project's callers:
// where an INSERT goes (the values come from the put resolver).
package com.pushtorefresh.storio2.sqlite.queries;

import android.support.annotation.NonNull;

/**
 * Usage: {@code InsertQuery.builder().table("t").build()}.
 */
public final class InsertQuery {

    @NonNull
    private final String table;

    private InsertQuery(@NonNull String table) {
        this.table = table;
    }

    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    @NonNull
    public String table() {
        return table;
    }

    public static final class Builder {

        private String table;

        Builder() {
        }

        @NonNull
        public Builder table(@NonNull String table) {
            this.table = table;
            return this;
        }

        @NonNull
        public InsertQuery build() {
            return new InsertQuery(table);
        }
    }
}
