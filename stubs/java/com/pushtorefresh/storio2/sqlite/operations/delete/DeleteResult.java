// Stand-in for StorIO2 (com.pushtorefresh.storio2:sqlite), written from the project's callers:
// what a delete did.
package com.pushtorefresh.storio2.sqlite.operations.delete;

public final class DeleteResult {

    private final int numberOfRowsDeleted;

    DeleteResult(int numberOfRowsDeleted) {
        this.numberOfRowsDeleted = numberOfRowsDeleted;
    }

    @Override
    public String toString() {
        return "DeleteResult{numberOfRowsDeleted=" + numberOfRowsDeleted + "}";
    }
}
