/*
 * Launches HomeActivity through DrawerRows, taps the row labelled Disclaimer and looks up the
 * fragment tagged "DisclaimerDialog" in the activity's fragment manager. It checks that the
 * fragment is a DisclaimerDialogFragment with a showing dialog whose message is the disclaimer
 * string. The content fragment must still be HomeFragment, so the dialog sits over the screen
 * instead of replacing it.
 */
package com.brinetia.typhoontracker.core.ui;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.brinetia.typhoontracker.DrawerRows;
import com.brinetia.typhoontracker.R;
import com.brinetia.typhoontracker.home.activities.HomeActivity;
import com.brinetia.typhoontracker.home.activities.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DisclaimerDialogFragmentTest {

    @Test
    public void drawerRowShowsTheDisclaimerOverTheCurrentScreen() throws Exception {
        HomeActivity home = DrawerRows.launch();
        DrawerRows.tap(home, "Disclaimer");
        DialogFragment fragment = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("DisclaimerDialog");
        assertTrue(fragment instanceof DisclaimerDialogFragment);
        assertTrue(fragment.getDialog().isShowing());
        // The message view is looked up by the framework id android.R.id.message.
        TextView message = fragment.getDialog().findViewById(android.R.id.message);
        assertEquals(home.getString(R.string.disclaimer), message.getText().toString());
        assertTrue(DrawerRows.content(home) instanceof HomeFragment);
    }
}
