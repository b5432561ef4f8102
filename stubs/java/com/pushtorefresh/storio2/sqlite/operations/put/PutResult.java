// Stand-in for StorIO2 (com.pushtorefresh.storio2:sqlite), written from the project's callers:
// what putting one object did.
package com.pushtorefresh.storio2.sqlite.operations.put;

/**
 * Either an insert (with the new row id) or an update (with the number of rows updated).
 */
public final class PutResult {

    private final Long insertedId;
    private final Integer numberOfRowsUpdated;

    private PutResult(Long insertedId, Integer numberOfRowsUpdated) {
        this.insertedId = insertedId;
        this.numberOfRowsUpdated = numberOfRowsUpdated;
    }

    static PutResult newInsertResult(long insertedId) {
        return new PutResult(insertedId, null);
    }

    static PutResult newUpdateResult(int numberOfRowsUpdated) {
        return new PutResult(null, numberOfRowsUpdated);
    }

    @Override
    public String toString() {
        return insertedId != null
                ? "PutResult{insertedId=" + insertedId + "}"
                : "PutResult{numberOfRowsUpdated=" + numberOfRowsUpdated + "}";
    }
}
