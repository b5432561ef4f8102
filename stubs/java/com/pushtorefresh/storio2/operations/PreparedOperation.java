// Stand-in for StorIO2 (com.pushtorefresh.storio2:common), written from the project's callers:
// an operation that has been fully described and can now be run.
package com.pushtorefresh.storio2.operations;

import android.support.annotation.Nullable;

/**
 * A prepared operation; running it gives its result.
 *
 * @param <Result> what the operation returns
 * @param <Data>   what the operation works on (query or objects)
 */
public interface PreparedOperation<Result, Data> {

    /**
     * Runs the operation on the calling thread and returns its result.
     */
    @Nullable
    Result executeAsBlocking();
}
