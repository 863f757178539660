/*
 * Opens or creates typhoon.db and builds typhoon_info_tbl in it from TyphoonInfoContract. Each
 * create or drop statement is generated on demand from the contract, and a schema version change
 * drops the table before creating it again.
 */
package com.brinetia.typhoontracker.home.local;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brinetia.droidlite.core.SQLiteColumn;
import com.brinetia.droidlite.utils.SQLiteTableDefinitionUtil;

import java.util.Arrays;
import java.util.List;

public class TyphoonSQLiteHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "typhoon.db";
    public static final int DB_VERSION = 1;

    public TyphoonSQLiteHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // SQLiteOpenHelper calls this only when the database file does not exist yet.
        this.createTables(database);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Drops and recreates the table, so all cached data is lost.
        this.dropTable(database);
        this.onCreate(database);
    }

    private void createTables(SQLiteDatabase database) {
        // Every contract constant becomes a column, including the _ID primary key.
        List<SQLiteColumn> columns = Arrays.asList(TyphoonInfoContract.values());
        SQLiteTableDefinitionUtil creator = new SQLiteTableDefinitionUtil();
        String createTableScript = creator.generateCreateTableScript(TyphoonInfoContract.TABLE_NAME, columns);
        database.execSQL(createTableScript);
    }

    private void dropTable(SQLiteDatabase database) {
        SQLiteTableDefinitionUtil creator = new SQLiteTableDefinitionUtil();
        String dropTableScript = creator.generateDropTableScript(TyphoonInfoContract.TABLE_NAME);
        // Called only from onUpgrade, just before the table is created again.
        database.execSQL(dropTableScript);
    }
}
