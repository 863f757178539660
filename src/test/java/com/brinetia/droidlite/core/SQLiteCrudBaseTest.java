/*
 * Exercises SQLiteCrud through TyphoonInfoSQLiteCrudUtil on Robolectric's application context.
 * check compares status, row count and hasNoErrors together; hasNoErrors must be true only for
 * SUCCESS, so PARTIAL_SUCCESS and FAIL both report errors. The tests go through single-row calls
 * and through list calls, whose result is partial when only some rows succeed. They also cover
 * reads with paging, filters, the LIKE variants, column selection and ordering.
 */
package com.brinetia.droidlite.core;

import com.brinetia.droidlite.constants.OrderBy;
import com.brinetia.droidlite.constants.SQLiteResultEnum;
import com.brinetia.droidlite.constants.WhereType;
import com.brinetia.droidlite.models.SQLiteOperationResult;
import com.brinetia.typhoontracker.home.local.TyphoonInfo;
import com.brinetia.typhoontracker.home.local.TyphoonInfoContract;
import com.brinetia.typhoontracker.home.local.TyphoonInfoSQLiteCrudUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.brinetia.droidlite.constants.SQLiteResultEnum.FAIL;
import static com.brinetia.droidlite.constants.SQLiteResultEnum.PARTIAL_SUCCESS;
import static com.brinetia.droidlite.constants.SQLiteResultEnum.SUCCESS;
import static com.brinetia.typhoontracker.home.local.TyphoonInfoContract.NAME;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** SQLiteCrud through the app's typhoon_info_tbl, whose unique text id is the model id. */
@RunWith(RobolectricTestRunner.class)
public class SQLiteCrudBaseTest {
    /**
     * JUnit makes a new test object for each method, so each test gets its own crud instance.
     */
    private final SQLiteCrud<TyphoonInfo> crud = new TyphoonInfoSQLiteCrudUtil(RuntimeEnvironment.getApplication());

    private static TyphoonInfo info(String id, String name, long updated) {
        return new TyphoonInfo(id, name, updated);
    }

    private static void check(SQLiteOperationResult result, SQLiteResultEnum status, int rows) {
        assertEquals(status, result.getResultStatus());
        assertEquals(rows, result.getRecordsAffected());
        // hasNoErrors must be true exactly when the status is SUCCESS.
        assertEquals(status == SUCCESS, result.hasNoErrors());
    }

    private static List<String> ids(List<TyphoonInfo> infos) {
        List<String> ids = new ArrayList<>();
        for (TyphoonInfo info : infos) {
            ids.add(info.getId());
        }
        return ids;
    }

    @Test
    public void singleRecordCalls() {
        check(crud.create(info("1", "Alpha", 10L)), SUCCESS, 1);
        // A second create with id "1" breaks the unique id. It reports FAIL with zero rows and
        // does not throw.
        check(crud.create(info("1", "Again", 11L)), FAIL, 0);
        assertTrue(crud.find("1"));
        assertFalse(crud.find("2"));
        assertNull(crud.read("2"));
        check(crud.update(info("1", "Alpha2", 12L), "1"), SUCCESS, 1);
        assertEquals(Long.valueOf(12L), crud.read("1").getLastDateUpdated());
        // Updating an absent id fails without inserting. Upsert below inserts the first time and
        // updates the second, each counting one row.
        check(crud.update(info("2", "None", 1L), "2"), FAIL, 0);
        check(crud.upsert(info("2", "Bravo", 20L)), SUCCESS, 1);
        check(crud.upsert(info("2", "Bravo2", 21L)), SUCCESS, 1);
        assertEquals("Bravo2", crud.read("2").getName());
        assertEquals(2, crud.countAllRecords());
        check(crud.delete("1"), SUCCESS, 1);
        check(crud.delete("1"), FAIL, 0);
        assertEquals(Collections.singletonList("2"), ids(crud.readAll()));
        // Only id 2 is left, so deleteAll reports one row.
        check(crud.deleteAll(), SUCCESS, 1);
        assertEquals(0, crud.countAllRecords());
    }

    @Test
    public void listCallsReportSuccessPartialOrFail() {
        check(crud.createList(Arrays.asList(info("1", "A", 1L), info("2", "B", 2L))), SUCCESS, 2);
        // Id 3 goes in but the duplicate id 1 fails, giving PARTIAL_SUCCESS with a count of 1.
        check(crud.createList(Arrays.asList(info("3", "C", 3L), info("1", "A", 1L))), PARTIAL_SUCCESS, 1);
        check(crud.createList(Collections.singletonList(info("1", "A", 1L))), FAIL, 0);
        // Id 1 is updated and id 9 is absent, so the result is partial with one row.
        check(crud.updateList(Arrays.asList(info("1", "A1", 1L), info("9", "X", 9L))), PARTIAL_SUCCESS, 1);
        check(crud.updateList(Collections.singletonList(info("9", "X", 9L))), FAIL, 0);
        check(crud.upsertList(Arrays.asList(info("3", "C2", 3L), info("4", "D", 4L))), SUCCESS, 2);
        // Row 1 holds A1 from the partial update and row 2 keeps B. Row 3 was overwritten by
        // upsert and row 4 newly inserted.
        assertEquals(Arrays.asList("A1", "B", "C2", "D"), Arrays.asList(crud.read("1").getName(),
                crud.read("2").getName(), crud.read("3").getName(), crud.read("4").getName()));
    }

    @Test
    public void readsPagedFilteredSelectedAndOrdered() {
        crud.createList(Arrays.asList(info("1", "Alpha", 30L), info("2", "Bravo", 10L), info("3", "Alphabet", 20L),
                info("4", "Delta", 40L)));
        // The first argument limits and the second skips: 2 rows after skipping 1 gives ids 2 and
        // 3.
        assertEquals(Arrays.asList("2", "3"), ids(crud.readAll(2, 1)));
        // An equality filter on NAME matches Alpha but not Alphabet.
        assertEquals(Collections.singletonList("1"), ids(crud.readWithFilter(Collections.singletonMap(NAME, "Alpha"))));
        Map<SQLiteColumn, List<String>> in = new LinkedHashMap<>();
        in.put(TyphoonInfoContract.ID, Arrays.asList("1", "2", "3"));
        in.put(NAME, Arrays.asList("Bravo", "Alphabet", "Delta"));
        // The column filters combine. Ids {1, 2, 3} and names {Bravo, Alphabet, Delta} meet only
        // in ids 2 and 3.
        assertEquals(Arrays.asList("2", "3"), ids(crud.readWithFilter(in, 10, 0)));
        // On that same match, a limit of 1 after skipping 1 leaves only id 3.
        assertEquals(Collections.singletonList("3"), ids(crud.readWithFilter(in, 1, 1)));

        List<SQLiteColumn> byUpdate = Collections.singletonList(TyphoonInfoContract.LAST_UPDATE);
        // LIKE_FULL matches "lph" anywhere, giving Alpha (30) and Alphabet (20). Ordering by
        // LAST_UPDATE with a null direction returns 3 before 1, ascending.
        assertEquals(Arrays.asList("3", "1"), ids(crud.readAll(null, null, Collections.singletonMap(NAME, "lph"),
                WhereType.LIKE_FULL, null, byUpdate, null)));
        // LIKE_START with "Alpha" matches both again, and DESCENDING puts 1 (30) before 3 (20).
        assertEquals(Arrays.asList("1", "3"), ids(crud.readAll(null, null, Collections.singletonMap(NAME, "Alpha"),
                WhereType.LIKE_START, null, byUpdate, OrderBy.DESCENDING)));
        // LIKE_END with "ta" matches only Delta.
        assertEquals(Collections.singletonList("4"), ids(crud.readAll(null, null, Collections.singletonMap(NAME, "ta"),
                WhereType.LIKE_END, null, null, null)));
        // EQUALS does no prefix matching, so "Alph" finds nothing.
        assertTrue(crud.readAll(null, null, Collections.singletonMap(NAME, "Alph"), WhereType.EQUALS, null, null, null)
                .isEmpty());

        // Only ID and LAST_UPDATE are selected, ordered by NAME descending: Delta, Bravo,
        // Alphabet, Alpha. Skipping 1 and taking 2 leaves Bravo and Alphabet, which are ids 2 and
        // 3.
        List<TyphoonInfo> page = crud.readAll(2, 1, null, null, Arrays.<SQLiteColumn>asList(TyphoonInfoContract.ID,
                TyphoonInfoContract.LAST_UPDATE), Collections.singletonList(NAME), OrderBy.DESCENDING);
        assertEquals(Arrays.asList("2", "3"), ids(page));
        // NAME was not selected, so the model's name stays null while the last update, 10, is
        // filled.
        assertNull(page.get(0).getName());
        assertEquals(Long.valueOf(10L), page.get(0).getLastDateUpdated());
    }
}
