/*
 * Opens or creates the res_version.db database that holds res_version_tbl. Both SQL scripts are
 * built once, when the class loads, from ResVersionContract. Any schema version change drops the
 * table and recreates it empty.
 */
package com.brinetia.typhoontracker.home.local;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brinetia.droidlite.core.SQLiteColumn;
import com.brinetia.droidlite.utils.SQLiteTableDefinitionUtil;

import java.util.Arrays;
import java.util.List;

public class ResVersionSQLiteHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "res_version.db";
    public static final int DB_VERSION = 1;

    /**
     * Static initializers run before any constructor, so both scripts are ready by the time
     * onCreate or onUpgrade runs.
     */
    private static final String SQL_CREATE_SCRIPT = generateCreateTableScript();
    private static final String SQL_DROP_SCRIPT = generateDropTableScript();

    public ResVersionSQLiteHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(SQL_CREATE_SCRIPT);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // All stored rows are lost here; with version 1 current, raising DB_VERSION is what
        // triggers this path.
        database.execSQL(SQL_DROP_SCRIPT);
        onCreate(database);
    }

    private static String generateCreateTableScript() {
        List<SQLiteColumn> columns = Arrays.asList(ResVersionContract.values());
        SQLiteTableDefinitionUtil creator = new SQLiteTableDefinitionUtil();
        return creator.generateCreateTableScript(ResVersionContract.TABLE_NAME, columns) + ";";
    }

    private static String generateDropTableScript() {
        SQLiteTableDefinitionUtil creator = new SQLiteTableDefinitionUtil();
        return creator.generateDropTableScript(ResVersionContract.TABLE_NAME) + ";";
    }
}
