// Stand-in for StorIO2 (com.pushtorefresh.storio2:sqlite), written from the project's callers:
// what putting a collection of objects did, one PutResult per object.
package com.pushtorefresh.storio2.sqlite.operations.put;

import android.support.annotation.NonNull;

import java.util.Map;

public final class PutResults<T> {

    @NonNull
    private final Map<T, PutResult> results;

    PutResults(@NonNull Map<T, PutResult> results) {
        this.results = results;
    }

    @Override
    public String toString() {
        return "PutResults{results=" + results + "}";
    }
}
