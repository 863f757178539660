/*
 * SQLite column storage types, where each constant's dataType text is identical to the constant's
 * own name.
 */
package com.brinetia.droidlite.constants;

public enum SQLiteDataType {

    INTEGER("INTEGER"),

    NUMERIC("NUMERIC"),

    TEXT("TEXT"),

    REAL("REAL"),

    BLOB("BLOB"),

    ;

    private final String dataType;

    SQLiteDataType(String dataType) {
        this.dataType = dataType;
    }

    public String dataType() {
        return dataType;
    }

}
