/*
 * Describes a table column through its name, its SQL type text, and key and uniqueness flags.
 */
package com.brinetia.droidlite.core;

public interface SQLiteColumn {

    String getColumnName();
    String getDataType();
    boolean isPrimaryKey();
    boolean isUnique();
    boolean isModelId();
}
