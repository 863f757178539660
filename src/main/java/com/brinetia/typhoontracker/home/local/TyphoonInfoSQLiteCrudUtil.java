/*
 * Converts TyphoonInfo values to and from rows of typhoon_info_tbl for SQLiteCrudBase, which
 * provides the cursor read helpers. The ID, NAME and LAST_UPDATE columns are written and read, and
 * _ID is left to the database. Each request for an open helper constructs a new
 * TyphoonSQLiteHelper from the stored context.
 */
package com.brinetia.typhoontracker.home.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.brinetia.droidlite.core.SQLiteColumn;
import com.brinetia.droidlite.core.SQLiteCrudBase;

import java.util.LinkedList;
import java.util.List;

public final class TyphoonInfoSQLiteCrudUtil extends SQLiteCrudBase<TyphoonInfo> {

    private final Context context;

    public TyphoonInfoSQLiteCrudUtil(Context context) {
        this.context = context;
    }
    @Override
    public ContentValues modelToContentValues(TyphoonInfo model) {
        ContentValues contentValues = new ContentValues();
        String id = model.getId();
        contentValues.put(TyphoonInfoContract.ID.getColumnName(), id);
        String name = model.getName();
        contentValues.put(TyphoonInfoContract.NAME.getColumnName(), name);
        // The Long is unboxed here, so a TyphoonInfo built with a null update time throws
        // NullPointerException.
        long lastDateUpdated = model.getLastDateUpdated();
        contentValues.put(TyphoonInfoContract.LAST_UPDATE.getColumnName(), lastDateUpdated);
        return contentValues;
    }

    @Override
    public TyphoonInfo cursorToModel(Cursor cursor) {
        String id = getStringValue(TyphoonInfoContract.ID, cursor);
        String name = getStringValue(TyphoonInfoContract.NAME, cursor);
        long lastDateUpdated = getLongValue(TyphoonInfoContract.LAST_UPDATE, cursor);
        return new TyphoonInfo(id, name, lastDateUpdated);
    }

    @Override
    public SQLiteOpenHelper getSQLiteOpenHelper() {
        // The stored context must stay usable for as long as this object asks for helpers.
        return new TyphoonSQLiteHelper(context);
    }

    @Override
    public List<SQLiteColumn> getDefaultSelectableColumns() {
        List<SQLiteColumn> sQLiteColumnList = new LinkedList<>();
        sQLiteColumnList.add(TyphoonInfoContract.ID);
        sQLiteColumnList.add(TyphoonInfoContract.NAME);
        sQLiteColumnList.add(TyphoonInfoContract.LAST_UPDATE);
        return sQLiteColumnList;
    }

    @Override
    public String getModelPrimaryKeyValue(TyphoonInfo typhoonInfo) {
        // The text id is used directly, matching the ID column flagged as the model id.
        return typhoonInfo.getId();
    }

    @Override
    public String getTableName() {
        return TyphoonInfoContract.TABLE_NAME;
    }
}
