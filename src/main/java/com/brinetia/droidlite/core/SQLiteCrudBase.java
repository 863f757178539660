/*
 * Gives a subclass full CRUD over one table once it supplies the table name, columns, row
 * conversions, key value and open helper. Each public operation wraps its work in a DatabaseWork
 * run by withDatabase. Reads build SELECT text with ? placeholders in query and turn each row into
 * a model with cursorToModel. Writes count affected rows, which toResult or toListResult turn into
 * an SQLiteOperationResult. List writes share one transaction through writeList and a RowWriter.
 */
package com.brinetia.droidlite.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brinetia.droidlite.constants.OrderBy;
import com.brinetia.droidlite.constants.SQLiteResultEnum;
import com.brinetia.droidlite.constants.WhereType;
import com.brinetia.droidlite.models.SQLiteOperationResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * SQLiteCrud over one table. A record is keyed by the default selectable column whose isModelId is
 * true. Every call opens the helper's database and closes it before returning. Table and column
 * names come from the subclass and go into the SQL as they are; values are always bound.
 */
public abstract class SQLiteCrudBase<Model> implements SQLiteCrud<Model> {

    public abstract String getTableName();

    /**
     * Also supplies the key: the first entry with isModelId true is used for every id lookup, and
     * a list without one makes id-based calls throw IllegalStateException.
     */
    public abstract List<SQLiteColumn> getDefaultSelectableColumns();

    /**
     * Used by both insert and update, so update writes every value returned here onto the matched
     * row.
     */
    public abstract ContentValues modelToContentValues(Model model);

    /**
     * Called once per row with the cursor already positioned; moving the cursor here would skip
     * rows in query's loop.
     */
    public abstract Model cursorToModel(Cursor cursor);

    public abstract SQLiteOpenHelper getSQLiteOpenHelper();

    /**
     * Used by updateList and upsert to find the row to overwrite; the string is bound against the
     * key column.
     */
    public abstract String getModelPrimaryKeyValue(Model model);

    @Override
    public int countAllRecords() {
        return withDatabase(false, new DatabaseWork<Integer>() {
            @Override
            public Integer run(SQLiteDatabase db) {
                // queryNumEntries counts with SELECT COUNT(*) instead of loading rows; the long
                // count is narrowed to int.
                return (int) DatabaseUtils.queryNumEntries(db, getTableName());
            }
        });
    }

    @Override
    public SQLiteOperationResult create(final Model model) {
        return toResult(withDatabase(true, new DatabaseWork<Integer>() {
            @Override
            public Integer run(SQLiteDatabase db) {
                // insert yields 1 or 0, so the result is SUCCESS or FAIL.
                return insert(db, model);
            }
        }));
    }

    @Override
    public List<Model> readAll() {
        // An empty list rather than null, since query converts the args with toArray.
        return query(null, null, new ArrayList<String>(), null, null, null);
    }

    @Override
    public List<Model> readAll(int limit, int offset) {
        return query(null, null, new ArrayList<String>(), null, limit, offset);
    }

    @Override
    public List<Model> readWithFilter(Map<SQLiteColumn, String> filters) {
        // Each entry becomes "column = ?", and null limit, columns and ordering leave those
        // clauses out.
        return readAll(null, null, filters, WhereType.EQUALS, null, null, null);
    }

    /**
     * Columns are joined with AND; each matches any of its values, e.g. "a IN (?,?) AND b IN (?)".
     */
    @Override
    public List<Model> readWithFilter(Map<SQLiteColumn, List<String>> filters, int limit, int offset) {
        StringBuilder where = new StringBuilder();
        List<String> args = new ArrayList<String>();
        for (Map.Entry<SQLiteColumn, List<String>> filter : filters.entrySet()) {
            if (where.length() > 0) {
                where.append(" AND ");
            }
            where.append(filter.getKey().getColumnName()).append(" IN (");
            Iterator<String> values = filter.getValue().iterator();
            while (values.hasNext()) {
                args.add(values.next());
                where.append(values.hasNext() ? "?," : "?");
            }
            where.append(")");
        }
        // An empty filters map leaves where empty, and query then omits WHERE.
        return query(null, where.toString(), args, null, limit, offset);
    }

    @Override
    public Model read(String id) {
        List<String> args = new ArrayList<String>();
        args.add(id);
        // Limit 1 keeps only the first match; an unmatched id gives an empty list and so null.
        List<Model> models = query(null, getModelIdSelection(), args, null, 1, null);
        return models.isEmpty() ? null : models.get(0);
    }

    @Override
    public boolean find(final String id) {
        return withDatabase(false, new DatabaseWork<Boolean>() {
            @Override
            public Boolean run(SQLiteDatabase db) {
                return exists(db, id);
            }
        });
    }

    @Override
    public SQLiteOperationResult update(final Model model, final String id) {
        return toResult(withDatabase(true, new DatabaseWork<Integer>() {
            @Override
            public Integer run(SQLiteDatabase db) {
                // Returns the rows changed, so an id with no row gives 0 and a FAIL result.
                return update(db, model, id);
            }
        }));
    }

    @Override
    public SQLiteOperationResult delete(final String id) {
        return toResult(withDatabase(true, new DatabaseWork<Integer>() {
            @Override
            public Integer run(SQLiteDatabase db) {
                // Deleting an id that is not stored removes 0 rows and reports FAIL.
                return db.delete(getTableName(), getModelIdSelection(), new String[]{id});
            }
        }));
    }

    @Override
    public SQLiteOperationResult deleteAll() {
        // "1" as the where clause makes delete report the number of rows removed.
        return toResult(withDatabase(true, new DatabaseWork<Integer>() {
            @Override
            public Integer run(SQLiteDatabase db) {
                // An already empty table removes 0 rows, which toResult reports as FAIL.
                return db.delete(getTableName(), "1", null);
            }
        }));
    }

    /**
     * Nulls leave a part out: no limit, offset or where clause, the default selectable columns,
     * no ordering, EQUALS and ASC. The where values are joined with AND.
     */
    @Override
    public List<Model> readAll(Integer limit, Integer offset, Map<SQLiteColumn, String> whereValues,
                               WhereType whereType, List<SQLiteColumn> selectedColumns,
                               List<SQLiteColumn> orderByColumns, OrderBy orderBy) {
        StringBuilder where = new StringBuilder();
        List<String> args = new ArrayList<String>();
        if (whereValues != null) {
            for (Map.Entry<SQLiteColumn, String> whereValue : whereValues.entrySet()) {
                if (where.length() > 0) {
                    where.append(" AND ");
                }
                String value = whereValue.getValue();
                where.append(whereValue.getKey().getColumnName());
                if (whereType == null || whereType == WhereType.EQUALS) {
                    where.append(" = ?");
                } else {
                    where.append(" LIKE ?");
                    // The wildcards go into the bound value, not the SQL text; for value "ab",
                    // LIKE_FULL binds "%ab%", LIKE_START binds "ab%", and any other type binds
                    // "%ab".
                    if (whereType == WhereType.LIKE_FULL) {
                        value = "%" + value + "%";
                    } else if (whereType == WhereType.LIKE_START) {
                        value = value + "%";
                    } else {
                        value = "%" + value;
                    }
                }
                args.add(value);
            }
        }

        StringBuilder order = new StringBuilder();
        if (orderByColumns != null) {
            // One direction applies to every column: columns a and b give "a K, b K", where K is
            // the keyword of orderBy, or of ASCENDING when orderBy is null.
            String keyWord = (orderBy != null ? orderBy : OrderBy.ASCENDING).keyWord();
            for (SQLiteColumn column : orderByColumns) {
                if (order.length() > 0) {
                    order.append(", ");
                }
                order.append(column.getColumnName()).append(" ").append(keyWord);
            }
        }
        // Null selectedColumns makes query select the default selectable columns.
        return query(selectedColumns, where.toString(), args, order.toString(), limit, offset);
    }

    @Override
    public SQLiteOperationResult createList(List<Model> models) {
        return writeList(models, new RowWriter<Model>() {
            @Override
            public int write(SQLiteDatabase db, Model model) {
                return insert(db, model);
            }
        });
    }

    @Override
    public SQLiteOperationResult updateList(List<Model> models) {
        return writeList(models, new RowWriter<Model>() {
            @Override
            public int write(SQLiteDatabase db, Model model) {
                // Each model is matched by its own key value; a model with no stored row adds 0 to
                // the count.
                return update(db, model, getModelPrimaryKeyValue(model));
            }
        });
    }

    @Override
    public SQLiteOperationResult upsertList(List<Model> models) {
        return writeList(models, new RowWriter<Model>() {
            @Override
            public int write(SQLiteDatabase db, Model model) {
                // Runs inside the shared transaction, so the existence check and the write see the
                // same database state.
                return upsert(db, model);
            }
        });
    }

    @Override
    public SQLiteOperationResult upsert(final Model model) {
        return toResult(withDatabase(true, new DatabaseWork<Integer>() {
            @Override
            public Integer run(SQLiteDatabase db) {
                return upsert(db, model);
            }
        }));
    }

    /**
     * Returns null for SQL NULL or a column missing from the cursor.
     */
    protected String getStringValue(SQLiteColumn column, Cursor cursor) {
        // getColumnIndex gives -1 for a column absent from the cursor, which is returned as null
        // instead of throwing.
        int index = cursor.getColumnIndex(column.getColumnName());
        return (index < 0 || cursor.isNull(index)) ? null : cursor.getString(index);
    }

    protected Integer getIntValue(SQLiteColumn column, Cursor cursor) {
        int index = cursor.getColumnIndex(column.getColumnName());
        return (index < 0 || cursor.isNull(index)) ? null : cursor.getInt(index);
    }

    protected Long getLongValue(SQLiteColumn column, Cursor cursor) {
        int index = cursor.getColumnIndex(column.getColumnName());
        return (index < 0 || cursor.isNull(index)) ? null : cursor.getLong(index);
    }

    private interface RowWriter<Model> {
        int write(SQLiteDatabase db, Model model);
    }

    private interface DatabaseWork<T> {
        T run(SQLiteDatabase db);
    }

    /**
     * Opens the helper's database for the work and closes it after.
     */
    private <T> T withDatabase(boolean writable, DatabaseWork<T> work) {
        SQLiteOpenHelper helper = getSQLiteOpenHelper();
        // Reads take the readable database and writes the writable one.
        SQLiteDatabase db = writable ? helper.getWritableDatabase() : helper.getReadableDatabase();
        try {
            return work.run(db);
        } finally {
            // Runs in finally, so the database is closed even when the work throws; the result is
            // already computed by then.
            db.close();
        }
    }

    /**
     * Writes every model in one transaction and reports how many rows were affected.
     */
    private SQLiteOperationResult writeList(final List<Model> models, final RowWriter<Model> writer) {
        int rows = withDatabase(true, new DatabaseWork<Integer>() {
            @Override
            public Integer run(SQLiteDatabase db) {
                int affected = 0;
                // All writes commit together; if a writer throws, setTransactionSuccessful is
                // skipped and endTransaction rolls every write back. A failed insert returns 0
                // instead of throwing, so it only lowers the count.
                db.beginTransaction();
                try {
                    for (Model model : models) {
                        affected += writer.write(db, model);
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                return affected;
            }
        });
        // Example: 3 models and 2 affected rows give PARTIAL_SUCCESS; an empty list gives 0 rows
        // of 0 and so SUCCESS.
        return toListResult(rows, models.size());
    }

    private int insert(SQLiteDatabase db, Model model) {
        // insert reports a failed row as -1 rather than throwing.
        return db.insert(getTableName(), null, modelToContentValues(model)) == -1 ? 0 : 1;
    }

    private int update(SQLiteDatabase db, Model model, String id) {
        return db.update(getTableName(), modelToContentValues(model), getModelIdSelection(), new String[]{id});
    }

    private int upsert(SQLiteDatabase db, Model model) {
        String id = getModelPrimaryKeyValue(model);
        // Checks for the key first, then updates the stored row or inserts a new one.
        return exists(db, id) ? update(db, model, id) : insert(db, model);
    }

    private boolean exists(SQLiteDatabase db, String id) {
        return DatabaseUtils.queryNumEntries(db, getTableName(), getModelIdSelection(), new String[]{id}) > 0;
    }

    private String getModelIdSelection() {
        // Recomputed on every call; the first column marked isModelId wins, e.g. id gives "id =
        // ?".
        for (SQLiteColumn column : getDefaultSelectableColumns()) {
            if (column.isModelId()) {
                return column.getColumnName() + " = ?";
            }
        }
        throw new IllegalStateException("No model id column in " + getTableName());
    }

    /**
     * Runs SELECT on the table; null or empty parts are left out, null columns select the default
     * selectable columns. An offset without a limit reads to the end (LIMIT -1).
     */
    private List<Model> query(List<SQLiteColumn> columns, String where, final List<String> args, String orderBy,
                              Integer limit, Integer offset) {
        final StringBuilder sql = new StringBuilder("SELECT ");
        Iterator<SQLiteColumn> columnIterator = (columns != null ? columns : getDefaultSelectableColumns()).iterator();
        while (columnIterator.hasNext()) {
            sql.append(columnIterator.next().getColumnName());
            if (columnIterator.hasNext()) {
                sql.append(", ");
            }
        }
        sql.append(" FROM ").append(getTableName());
        if (where != null && !where.isEmpty()) {
            sql.append(" WHERE ").append(where);
        }
        if (orderBy != null && !orderBy.isEmpty()) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (limit != null || offset != null) {
            // Examples: limit 10 with no offset gives "LIMIT 10"; no limit with offset 20 gives
            // "LIMIT -1 OFFSET 20", because SQLite accepts OFFSET only after a LIMIT.
            sql.append(" LIMIT ").append(limit != null ? limit.intValue() : -1);
            if (offset != null) {
                sql.append(" OFFSET ").append(offset.intValue());
            }
        }

        return withDatabase(false, new DatabaseWork<List<Model>>() {
            @Override
            public List<Model> run(SQLiteDatabase db) {
                List<Model> models = new ArrayList<Model>();
                // args bind to the placeholders in the order they were added to the where text.
                Cursor cursor = db.rawQuery(sql.toString(), args.toArray(new String[0]));
                try {
                    while (cursor.moveToNext()) {
                        models.add(cursorToModel(cursor));
                    }
                } finally {
                    // The cursor is closed here, before withDatabase closes the database.
                    cursor.close();
                }
                return models;
            }
        });
    }

    private static SQLiteOperationResult toResult(int rows) {
        // Any row count above 0 is success; an update matching nothing gives rows 0, false and
        // FAIL.
        return new SQLiteOperationResult(rows, rows > 0, rows > 0 ? SQLiteResultEnum.SUCCESS : SQLiteResultEnum.FAIL);
    }

    /**
     * SUCCESS when every model affected a row, FAIL when none did, PARTIAL_SUCCESS otherwise.
     */
    private static SQLiteOperationResult toListResult(int rows, int total) {
        SQLiteResultEnum status;
        // Rows above total, as when an update matches several rows, still count as SUCCESS.
        if (rows >= total) {
            status = SQLiteResultEnum.SUCCESS;
        } else if (rows == 0) {
            status = SQLiteResultEnum.FAIL;
        } else {
            status = SQLiteResultEnum.PARTIAL_SUCCESS;
        }
        // The boolean flag is true only for SUCCESS, so PARTIAL_SUCCESS reports false.
        return new SQLiteOperationResult(rows, status == SQLiteResultEnum.SUCCESS, status);
    }
}
