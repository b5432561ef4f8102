// Stand-in for StorIO2 (com.pushtorefresh.storio2:sqlite), written from the project's callers:
// a whole SQL statement that gives rows.
package com.pushtorefresh.storio2.sqlite.queries;

import android.support.annotation.NonNull;

/**
 * Usage: {@code RawQuery.builder().query("SELECT ...").build()}.
 */
public final class RawQuery {

    @NonNull
    private final String query;

    private RawQuery(@NonNull String query) {
        this.query = query;
    }

    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    @NonNull
    public String query() {
        return query;
    }

    public static final class Builder {

        private String query;

        Builder() {
        }

        @NonNull
        public Builder query(@NonNull String query) {
            this.query = query;
            return this;
        }

        @NonNull
        public RawQuery build() {
            return new RawQuery(query);
        }
    }
}
