/*
 * Opens the local user database at version 1 and creates the reminder table from the
 * UserReminderContract column definitions. On any version change, onUpgrade drops that table and
 * creates it again, so every stored reminder is lost.
 */
package com.brinetia.typhoontracker.home.local;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brinetia.droidlite.utils.SQLiteTableDefinitionUtil;

import java.util.Arrays;
import java.util.List;

public class UserSQLiteHelper extends SQLiteOpenHelper
{
    public static final String DB_NAME = "user.db";
    public static final int DB_VERSION = 1;

    public UserSQLiteHelper(Context context)
    {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase)
    {
        createTables(sqLiteDatabase);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int currVer, int nextVer)
    {
        // The table comes back empty, and UserReminderSQLiteCrudUtil.initRecords reseeds it the
        // next time it runs.
        dropTable(sqLiteDatabase);
        onCreate(sqLiteDatabase);
    }

    private void createTables(SQLiteDatabase sqLiteDatabase)
    {
        List colList;
        String sqlQuery, tableName;

        SQLiteTableDefinitionUtil sqLiteTableDefinitionUtil = new SQLiteTableDefinitionUtil();

        // User Reminders Table
        tableName = "user_reminders_tbl";
        // The columns come from every constant of UserReminderContract, so a constant added there
        // becomes a column on the next create.
        colList = Arrays.asList(UserReminderContract.values());
        sqlQuery = sqLiteTableDefinitionUtil.generateCreateTableScript(tableName, colList);
        sqLiteDatabase.execSQL(sqlQuery);
    }

    private void dropTable(SQLiteDatabase db)
    {
        SQLiteTableDefinitionUtil sqLiteTableDefinitionUtil = new SQLiteTableDefinitionUtil();
        // Must match UserReminderSQLiteCrudUtil.getTableName, which names the same table.
        String tableName = "user_reminders_tbl";
        String sQuery = sqLiteTableDefinitionUtil.generateDropTableScript(tableName);
        db.execSQL(sQuery);
    }
}
