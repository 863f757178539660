/*
 * Checks the emergency numbers screen and its string resources. The first test opens the screen
 * through the drawer, finds the "Hong Kong" group item, reads the numbers in the row after it,
 * taps that row, picks the second number in the "CallDialog" chooser and expects a dial intent for
 * it. The second test scans the R.array fields by reflection and requires each emergency group
 * array to have a numbers array of the same length.
 */
package com.brinetia.typhoontracker.home.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.brinetia.typhoontracker.DrawerRows;
import com.brinetia.typhoontracker.R;
import com.brinetia.typhoontracker.home.adapters.InfoItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EmergencyNumbersFragmentTest {

    @Test
    public void groupOffersItsNumbersAndDialsTheChosenOne() throws Exception {
        HomeActivity home = DrawerRows.launch();
        DrawerRows.tap(home, "Emergency Numbers");
        Fragment screen = DrawerRows.content(home);
        ListView list = screen.getView().findViewById(R.id.emergencyNumbers_info_listView);
        ListAdapter adapter = list.getAdapter();
        // Group entries and number rows share one adapter, and the first entry is the Bangladesh
        // group.
        assertEquals("Bangladesh", ((InfoItem) adapter.getItem(0)).getItem());
        int hk = 0;
        while (!"Hong Kong".equals(((InfoItem) adapter.getItem(hk)).getItem())) {
            hk++;
        }
        // The row right after a group shows its numbers one per line, so "999\n112" is two
        // numbers.
        TextView numbersText = adapter.getView(hk + 1, null, list).findViewById(R.id.infoEmergencyListItem_numbers_textView);
        assertEquals("999\n112", numbersText.getText().toString());

        adapter.getView(hk + 1, null, list).performClick();
        // Idling runs the work posted by the click, so the "CallDialog" fragment is attached
        // before the lookup below.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ((DialogFragment) screen.getChildFragmentManager()
                .findFragmentByTag("CallDialog")).getDialog();
        ListView numbers = dialog.getListView();
        assertEquals(2, numbers.getAdapter().getCount());
        // Position 1 is the second number, 112; performItemClick goes to the list's item-click
        // listener.
        numbers.performItemClick(numbers.getAdapter().getView(1, null, numbers), 1, 1);

        // Robolectric records started activities instead of running them, so the dial intent can
        // be read back. ACTION_DIAL only opens the dialler with the number filled in.
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:112", dial.getDataString());
    }

    @Test
    public void everyGroupArrayPairsWithItsNumbersArray() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        int countries = 0;
        // R.array fields are public static ints, so getInt(null) reads each resource id.
        for (Field field : R.array.class.getFields()) {
            String name = field.getName();
            if (name.startsWith("emergency_") && name.endsWith("_group_stringArray")) {
                // A group array with no matching numbers array makes getField throw
                // NoSuchFieldException, which fails the test.
                int numbers = R.array.class.getField(name.replace("_group_", "_numbers_")).getInt(null);
                // The field name is the failure message, so a length mismatch names the array.
                assertEquals(name, res.getStringArray(field.getInt(null)).length, res.getStringArray(numbers).length);
                countries++;
            }
        }
        // Exactly 15 group/numbers pairs must exist.
        assertEquals(15, countries);
    }
}
