/*
 * Defines the columns of user_reminders_tbl as SQLite column definitions. Each constant records
 * its SQLite type, its name, and whether it is the primary key, unique, or the model's id, and the
 * getters expose these values through SQLiteColumn for any table tooling that consumes them.
 */
package com.brinetia.typhoontracker.home.local;

import com.brinetia.droidlite.constants.SQLiteDataType;
import com.brinetia.droidlite.core.SQLiteColumn;

public enum UserReminderContract implements SQLiteColumn {

    _ID(SQLiteDataType.INTEGER, "_id", true, false, false),
    /**
     * ID holds the reminder's text id and is the only column that is both unique and the model id;
     * _ID is the integer primary key.
     */
    ID(SQLiteDataType.TEXT, "id", false, true, true),
    DESCRIPTION(SQLiteDataType.TEXT, "description", false, false, false),
    STATUS(SQLiteDataType.INTEGER, "status", false, false, false);

    public static final String TABLE_NAME = "user_reminders_tbl";

    private final SQLiteDataType sqliteDataType;
    private final String dataType;
    private final String columnName;
    private final boolean primary;
    private final boolean unique;
    private final boolean isModelId;

    UserReminderContract(SQLiteDataType sqliteDataType, String columnName, boolean primary, boolean unique, boolean isModelId) {
        this.sqliteDataType = sqliteDataType;
        // dataType caches the SQLite type's string form so that getDataType does not recompute it.
        this.dataType = sqliteDataType.dataType();
        this.columnName = columnName;
        this.primary = primary;
        this.unique = unique;
        this.isModelId = isModelId;
    }

    public SQLiteDataType getSqliteDataType() {
        return sqliteDataType;
    }

    @Override
    public String getColumnName() {
        return columnName;
    }

    @Override
    public String getDataType() {
        return dataType;
    }

    @Override
    public boolean isPrimaryKey() {
        return primary;
    }

    @Override
    public boolean isUnique() {
        return unique;
    }

    @Override
    public boolean isModelId() {
        return isModelId;
    }

}
