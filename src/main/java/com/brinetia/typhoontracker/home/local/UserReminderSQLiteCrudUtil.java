/*
 * Stores the user's reminder checklist in one SQLite table and converts between UserReminder
 * objects and table rows for the generic CRUD base class. Rows are opened through a fresh
 * UserSQLiteHelper, which creates the same table. A model becomes ContentValues on the way in and
 * is rebuilt from a Cursor on the way out, with the boolean status stored as 1 or 0. initRecords
 * seeds the table from a string array resource the first time it finds the table empty, and
 * resetChecklist sets every row's status back to 0.
 */
package com.brinetia.typhoontracker.home.local;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.brinetia.droidlite.constants.SQLiteResultEnum;
import com.brinetia.droidlite.core.SQLiteColumn;
import com.brinetia.droidlite.core.SQLiteCrudBase;
import com.brinetia.droidlite.models.SQLiteOperationResult;
import com.brinetia.typhoontracker.R;
import com.brinetia.typhoontracker.commons.models.UserReminder;

import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

public final class UserReminderSQLiteCrudUtil extends SQLiteCrudBase<UserReminder>
{
    private static final String TAG = "UserReminderSQLiteCrudUtil";

    /**
     * Used both to build the open helper and to read the seed string array in initRecords.
     */
    private final Context context;

    public UserReminderSQLiteCrudUtil(Context context)
    {
        this.context = context;
    }

    @Override
    public String getTableName()
    {
        return "user_reminders_tbl";
    }

    @Override
    public List<SQLiteColumn> getDefaultSelectableColumns()
    {
        // These are the same three columns that cursorToModel reads back.
        List<SQLiteColumn> toReturn = new LinkedList<>();

        toReturn.add(UserReminderContract.ID);
        toReturn.add(UserReminderContract.DESCRIPTION);
        toReturn.add(UserReminderContract.STATUS);

        return toReturn;
    }

    @Override
    public ContentValues modelToContentValues(UserReminder model)
    {
        ContentValues cv = new ContentValues();

        String id = model.getId();
        cv.put(UserReminderContract.ID.getColumnName(), id);

        String description = model.getDescription();
        // A null description is left out of the values entirely rather than stored as SQL NULL.
        if (description != null)
            cv.put(UserReminderContract.DESCRIPTION.getColumnName(), description);

        Boolean status = model.getStatus();
        // Both null and false are stored as 0, and only true is stored as 1.
        int statusToSet = (status != null && status) ? 1 : 0;
        cv.put(UserReminderContract.STATUS.getColumnName(), statusToSet);

        return cv;
    }

    @Override
    public UserReminder cursorToModel(Cursor cursor)
    {
        String id = getStringValue(UserReminderContract.ID, cursor);
        String description = getStringValue(UserReminderContract.DESCRIPTION, cursor);

        Integer statusInt = getIntValue(UserReminderContract.STATUS, cursor);
        // Only a stored value of exactly 1 means checked, so null, 0 or any other number such as 2
        // all give false.
        boolean status = statusInt != null && statusInt == 1;

        return new UserReminder(id, description, status);
    }

    @Override
    public SQLiteOpenHelper getSQLiteOpenHelper()
    {
        // Each call builds a new helper, so every caller that opens a database from it is expected
        // to close that database, as resetChecklist does.
        return new UserSQLiteHelper(context);
    }

    @Override
    public String getModelPrimaryKeyValue(UserReminder model)
    {
        return model.getId();
    }

    /**
     * Reset the status of all the records
     */
    public SQLiteOperationResult resetChecklist()
    {
        // Get Writable instance
        SQLiteDatabase db = getSQLiteOpenHelper().getWritableDatabase();

        // Values to update
        ContentValues cv = new ContentValues();
        cv.put(UserReminderContract.STATUS.getColumnName(), 0);

        // Update
        SQLiteOperationResult result = null;
        int noOfRowsUpdated;
        try
        {
            String tableName = getTableName();
            // With a null where clause and null arguments, the update touches every row. For
            // example, 12 rows give a result with count 12, while an empty table gives 0 and the
            // method returns null.
            noOfRowsUpdated = db.update(tableName, cv, null, null);
            if (noOfRowsUpdated > 0)
            {
                result = new SQLiteOperationResult(noOfRowsUpdated, true, SQLiteResultEnum.SUCCESS);
            }
        } finally
        {
            // Runs even if update throws, so the connection opened above is never left open.
            db.close();
        }

        return result;
    }

    /**
     * Initialize the Reminder Records
     */
    public void initRecords()
    {
        // Seeds only an empty table, so repeated calls keep any statuses the user has already set.
        if (countAllRecords() > 0)
            return;

        List<UserReminder> reminderList = new LinkedList<>();
        String id;
        String description;

        Resources resources = context.getResources();
        String[] userReminderCheckList = resources.getStringArray(R.array.info_checklist_stringArray);

        for (int i = 0; i < userReminderCheckList.length; i++)
        {
            // Each array entry becomes one reminder with a random UUID key and an unchecked
            // status.
            id = UUID.randomUUID().toString();
            description = userReminderCheckList[i];
            reminderList.add(new UserReminder(id, description, false));
        }

        try
        {
            // A SQLiteException is logged and swallowed, so callers always get a normal return.
            createList(reminderList);
        } catch (SQLiteException e)
        {
            Log.d(TAG, "Unable to initialize records");
            e.printStackTrace();
        }
    }
}
