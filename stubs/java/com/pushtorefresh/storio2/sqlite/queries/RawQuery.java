// Stand-in for StorIO2 (com.pushtorefresh.storio2:sqlite), written from the project's callers:
// a whole SQL statement that gives rows.
package com.pushtorefresh.storio2.sqlite.queries;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Usage: {@code RawQuery.builder().query("SELECT ... WHERE x = ?").args(x).build()}; args are
 * optional and bound as strings in order.
 */
public final class RawQuery {

    @NonNull
    private final String query;

    @Nullable
    private final String[] args;

    private RawQuery(@NonNull String query, @Nullable String[] args) {
        this.query = query;
        this.args = args;
    }

    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    @NonNull
    public String query() {
        return query;
    }

    @Nullable
    public String[] args() {
        return args;
    }

    public static final class Builder {

        private String query;

        private String[] args;

        Builder() {
        }

        @NonNull
        public Builder query(@NonNull String query) {
            this.query = query;
            return this;
        }

        @NonNull
        public Builder args(@NonNull Object... args) {
            this.args = new String[args.length];
            for (int i = 0; i < args.length; i++) {
                this.args[i] = String.valueOf(args[i]);
            }
            return this;
        }

        @NonNull
        public RawQuery build() {
            return new RawQuery(query, args);
        }
    }
}
