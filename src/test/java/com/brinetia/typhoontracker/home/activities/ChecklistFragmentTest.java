/*
 * Drives the preparedness checklist through HomeActivity's drawer and checks it against the
 * reminder table, read directly with UserReminderSQLiteCrudUtil. The list has one row per entry of
 * info_checklist_stringArray, all unticked at first. After row 0 is ticked and the screen is left,
 * exactly one stored status is true; coming back restores the tick without adding rows, and
 * confirming the reset dialog clears every tick. The helpers wait for a list adapter, build a
 * row's checkbox, and read the statuses in _ID order.
 */
package com.brinetia.typhoontracker.home.activities;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.brinetia.droidlite.constants.OrderBy;
import com.brinetia.droidlite.core.SQLiteColumn;
import com.brinetia.typhoontracker.DrawerRows;
import com.brinetia.typhoontracker.R;
import com.brinetia.typhoontracker.Waits;
import com.brinetia.typhoontracker.commons.models.UserReminder;
import com.brinetia.typhoontracker.home.local.UserReminderContract;
import com.brinetia.typhoontracker.home.local.UserReminderSQLiteCrudUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChecklistFragmentTest {

    @Test
    public void tickPersistsAcrossVisitsAndResetClearsAll() throws Exception {
        HomeActivity home = DrawerRows.launch();
        UserReminderSQLiteCrudUtil db = new UserReminderSQLiteCrudUtil(home);
        DrawerRows.tap(home, "Preparedness Checklist");
        ListView list = loadedList(home, null);
        int seeded = home.getResources().getStringArray(R.array.info_checklist_stringArray).length;
        assertEquals(seeded, list.getAdapter().getCount());
        assertFalse(box(list, 0).isChecked());

        box(list, 0).performClick();
        // The screen is left first, and the database is then polled until the first status reads
        // true.
        DrawerRows.tap(home, "Home");
        Waits.until(() -> ticks(db).get(0));
        assertEquals(1, Collections.frequency(ticks(db), true));

        DrawerRows.tap(home, "Preparedness Checklist");
        list = loadedList(home, null);
        assertTrue(box(list, 0).isChecked());
        assertFalse(box(list, 1).isChecked());
        // Revisiting must not add rows: the count stays at the seeded size.
        assertEquals(seeded, db.countAllRecords());

        DrawerRows.content(home).getView().findViewById(R.id.checklistFragment_reset_button).performClick();
        // A short pass on the main looper lets the click attach the reset dialog fragment before
        // it is looked up by tag in the child fragment manager.
        Waits.settle(50);
        AlertDialog dialog = (AlertDialog) ((DialogFragment) DrawerRows.content(home).getChildFragmentManager()
                .findFragmentByTag("ResetDialog")).getDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Passing the old adapter makes loadedList wait for a replacement, so the checks below see
        // the list reloaded after the reset instead of the stale one.
        list = loadedList(home, list.getAdapter());
        assertFalse(box(list, 0).isChecked());
        assertFalse(ticks(db).contains(true));
    }

    /**
     * Returns the current content fragment's checklist ListView once its adapter is non-null and
     * is not the same object as previous. Pass null to accept the first adapter.
     */
    private static ListView loadedList(HomeActivity home, ListAdapter previous) throws InterruptedException {
        ListView list = DrawerRows.content(home).getView().findViewById(R.id.checklistFragment_checklist_listView);
        Waits.until(() -> list.getAdapter() != null && list.getAdapter() != previous);
        return list;
    }

    /**
     * Asks the adapter for a fresh row view, not a recycled one, so the checkbox shows the
     * adapter's data at the moment of the call.
     */
    private static CheckBox box(ListView list, int position) {
        return list.getAdapter().getView(position, null, list).findViewById(R.id.infoDetailsCheckListItem_itemDone_checkBox);
    }

    /**
     * Reads every reminder with no filter, ordered by _ID ascending. Index 0 is the record with
     * the lowest _ID, which the test treats as the first checklist row.
     */
    private static List<Boolean> ticks(UserReminderSQLiteCrudUtil db) {
        List<Boolean> ticks = new ArrayList<>();
        List<SQLiteColumn> order = Collections.singletonList(UserReminderContract._ID);
        for (UserReminder reminder : db.readAll(null, null, null, null, null, order, OrderBy.ASCENDING)) {
            ticks.add(reminder.getStatus());
        }
        return ticks;
    }
}
