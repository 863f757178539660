/*
 * Describes the columns of res_version_tbl as SQLite column definitions. Each constant carries its
 * SQLite type, its column name, and whether it is the primary key, unique, or the model's id.
 * ResVersionSQLiteHelper builds its create-table script from all constants, so adding one adds a
 * column to new databases.
 */
package com.brinetia.typhoontracker.home.local;

import com.brinetia.droidlite.constants.SQLiteDataType;
import com.brinetia.droidlite.core.SQLiteColumn;

public enum ResVersionContract implements SQLiteColumn {

    /**
     * _ID is the integer primary key; ID is the unique column flagged as holding the model's own
     * id.
     */
    _ID(SQLiteDataType.INTEGER, "_id", true, false, false),
    ID(SQLiteDataType.INTEGER, "id", false, true, true),
    LAST_UPDATE(SQLiteDataType.INTEGER, "last_date_update", false, false, false);

    public static final String TABLE_NAME = "res_version_tbl";

    private final SQLiteDataType sqliteDataType;
    private final String dataType;
    private final String columnName;
    private final boolean primary;
    private final boolean unique;
    private final boolean isModelId;

    ResVersionContract(SQLiteDataType sqliteDataType, String columnName, boolean primary, boolean unique, boolean isModelId) {
        this.sqliteDataType = sqliteDataType;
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
