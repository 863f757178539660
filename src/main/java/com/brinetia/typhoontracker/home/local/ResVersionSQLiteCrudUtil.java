/*
 * Maps ResourceVersion models to and from rows of res_version_tbl for the generic SQLiteCrudBase,
 * which supplies the read helpers used here. Writes store only the ID and LAST_UPDATE columns and
 * leave _ID to the database, and reads rebuild a model from those same two columns. One
 * ResVersionSQLiteHelper is created per instance and handed out on every request.
 */
package com.brinetia.typhoontracker.home.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.brinetia.droidlite.core.SQLiteColumn;
import com.brinetia.droidlite.core.SQLiteCrudBase;
import com.brinetia.typhoontracker.commons.models.ResourceVersion;

import java.util.LinkedList;
import java.util.List;

public final class ResVersionSQLiteCrudUtil extends SQLiteCrudBase<ResourceVersion> {

    private final Context context;
    private final ResVersionSQLiteHelper resVersionSQLiteHelper;

    public ResVersionSQLiteCrudUtil(Context context) {
        this.context = context;
        resVersionSQLiteHelper = new ResVersionSQLiteHelper(context);
    }
    @Override
    public ContentValues modelToContentValues(ResourceVersion model) {
        ContentValues contentValues = new ContentValues();
        int id = model.getId();
        contentValues.put(ResVersionContract.ID.getColumnName(), id);
        long lastDateUpdated = model.getLastDateUpdated();
        contentValues.put(ResVersionContract.LAST_UPDATE.getColumnName(), lastDateUpdated);
        return contentValues;
    }

    @Override
    public ResourceVersion cursorToModel(Cursor cursor) {
        Integer id = getIntValue(ResVersionContract.ID, cursor);
        long lastDateUpdated = getLongValue(ResVersionContract.LAST_UPDATE, cursor);
        // This table does not store the middle constructor argument, so rows are read back with an
        // empty string in its place.
        return new ResourceVersion(id, "", lastDateUpdated);
    }

    @Override
    public SQLiteOpenHelper getSQLiteOpenHelper() {
        return this.resVersionSQLiteHelper;
    }

    @Override
    public List<SQLiteColumn> getDefaultSelectableColumns() {
        // _ID is left out, so default queries return exactly the columns that cursorToModel reads.
        List<SQLiteColumn> sQLiteColumnList = new LinkedList<>();
        sQLiteColumnList.add(ResVersionContract.ID);
        sQLiteColumnList.add(ResVersionContract.LAST_UPDATE);
        return sQLiteColumnList;
    }

    @Override
    public String getModelPrimaryKeyValue(ResourceVersion resourceVersion) {
        int modelPrimaryKey = resourceVersion.getId();
        // The int id is rendered as text; for example, 7 becomes "7".
        return String.valueOf(modelPrimaryKey);

    }

    @Override
    public String getTableName() {
        return ResVersionContract.TABLE_NAME;
    }
}
