/*
 * Lists the columns of typhoon_info_tbl as SQLite column definitions, each constant giving its
 * SQLite type, its name, and its primary-key, unique and model-id flags. TyphoonSQLiteHelper
 * creates the table from every constant, so the set and the flags here decide the schema of new
 * databases.
 */
package com.brinetia.typhoontracker.home.local;

import com.brinetia.droidlite.constants.SQLiteDataType;
import com.brinetia.droidlite.core.SQLiteColumn;

public enum TyphoonInfoContract implements SQLiteColumn {

    _ID(SQLiteDataType.INTEGER, "_id", true, false, false),
    /**
     * The typhoon id is text, unique, and the model's id, while _ID stays the integer primary key.
     */
    ID(SQLiteDataType.TEXT, "id", false, true, true),
    NAME(SQLiteDataType.TEXT, "name", false, false, false),
    LAST_UPDATE(SQLiteDataType.INTEGER, "last_date_update", false, false, false);

    public static final String TABLE_NAME = "typhoon_info_tbl";

    private final SQLiteDataType sqliteDataType;
    private final String dataType;
    private final String columnName;
    private final boolean primary;
    private final boolean unique;
    private final boolean isModelId;

    TyphoonInfoContract(SQLiteDataType sqliteDataType, String columnName, boolean primary, boolean unique, boolean isModelId) {
        this.sqliteDataType = sqliteDataType;
        // The type's string form is computed once here and returned by getDataType.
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
