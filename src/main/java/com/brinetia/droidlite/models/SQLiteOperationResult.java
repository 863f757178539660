/*
 * Immutable result of a database operation. The constructor fixes the affected-record count, a
 * success flag and a status value, and the getters return them unchanged.
 */
package com.brinetia.droidlite.models;

import com.brinetia.droidlite.constants.SQLiteResultEnum;

public class SQLiteOperationResult {

    private final int recordsAffected;
    /**
     * True means no errors. It is stored separately from resultStatus, and nothing here keeps the
     * two consistent.
     */
    private final boolean hasNoErrors;
    private final SQLiteResultEnum resultStatus;

    public SQLiteOperationResult(int recordsAffected, boolean hasNoErrors, SQLiteResultEnum resultStatus) {
        this.recordsAffected = recordsAffected;
        this.hasNoErrors = hasNoErrors;
        this.resultStatus = resultStatus;
    }

    public int getRecordsAffected() {
        return this.recordsAffected;
    }

    public boolean hasNoErrors() {
        return this.hasNoErrors;
    }

    public SQLiteResultEnum getResultStatus() {
        return this.resultStatus;
    }

}
