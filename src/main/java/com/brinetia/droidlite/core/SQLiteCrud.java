/*
 * Generic contract for storing and querying one Model type in SQLite, covering counting, single
 * and list creates, reads by id, filtered and paged reads, updates, upserts and deletes. Write
 * operations return an SQLiteOperationResult, while reads return models or lists of models.
 */
package com.brinetia.droidlite.core;

import com.brinetia.droidlite.constants.OrderBy;
import com.brinetia.droidlite.constants.WhereType;
import com.brinetia.droidlite.models.SQLiteOperationResult;

import java.util.List;
import java.util.Map;

public interface SQLiteCrud<Model> {

    int countAllRecords();
    SQLiteOperationResult create(Model model);
    List<Model> readAll();
    List<Model> readAll(int limit, int offset);

    List<Model> readWithFilter(Map<SQLiteColumn, String> filters);
    List<Model> readWithFilter(Map<SQLiteColumn, List<String>> filters, int limit, int offset);

    Model read(String id);

    boolean find(String id);
    SQLiteOperationResult update(Model model, String id);
    SQLiteOperationResult delete(String id);
    SQLiteOperationResult deleteAll();


    /**
     * Boxed Integer limit and offset permit null, unlike the int paging overloads, and a single
     * WhereType is passed for the whole whereValues map.
     */
    List<Model> readAll(
            Integer limit,
            Integer offset,
            Map<SQLiteColumn, String> whereValues,
            WhereType whereType,
            List<SQLiteColumn> selectedColumns,
            List<SQLiteColumn> orderByColumns,
            OrderBy orderBy
    );

    SQLiteOperationResult createList(List<Model> models);


    SQLiteOperationResult updateList(List<Model> models);

    SQLiteOperationResult upsertList(List<Model> models);

    SQLiteOperationResult upsert(Model model);
}
