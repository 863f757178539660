/*
 * Covers HomeFragment's satellite image and typhoon picker. The first test serves a copied sample
 * feed, launches through DrawerRows.launchSynced, and waits until the satellite image file under
 * external Pictures matches the served bytes and the image view has a drawable. It then picks the
 * second typhoon in the "Select a Typhoon" dialog and checks the picker text, the content fragment
 * and the selected typhoon's data. The second test opens the picker, recreates the activity as a
 * rotation does, and expects the latest dialog to be closed.
 */
package com.brinetia.typhoontracker.home.activities;

import android.content.DialogInterface;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brinetia.typhoontracker.DrawerRows;
import com.brinetia.typhoontracker.FeedServer;
import com.brinetia.typhoontracker.R;
import com.brinetia.typhoontracker.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void showsSatelliteImageAndPickerOpensChosenTyphoon() throws Exception {
        try (FeedServer server = FeedServer.sampleCopy()) {
            HomeActivity home = DrawerRows.launchSynced();
            File image = new File(home.getExternalFilesDir("Pictures"), "satellite-image.jpg");
            byte[] served = Files.readAllBytes(server.file("feeds/images/satellite/globe-infrared_512x512.jpg").toPath());
            // The file is written by other work, so its length is polled first and the bytes are
            // compared once the lengths agree.
            Waits.until(() -> image.length() == served.length);
            assertArrayEquals(served, Files.readAllBytes(image.toPath()));
            ImageView satImage = home.findViewById(R.id.homeFragment_satImage_imageView);
            Waits.until(() -> satImage.getDrawable() != null);
            // The drawable must not come from the ic_empty resource.
            assertNotEquals(R.drawable.ic_empty, shadowOf(satImage.getDrawable()).getCreatedFromResId());

            TextView picker = home.findViewById(R.id.homeFragment_typhoonSelection_textView);
            picker.performClick();
            // settle(0) drains the looper once so the picker dialog exists before it is read.
            Waits.settle(0);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Select a Typhoon",
                    ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
            // Position 1 chooses the second typhoon; the positive button then confirms the choice.
            dialog.getListView().performItemClick(null, 1, 1);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Waits.settle(0);

            // The picker text starts with a space before the name and code.
            assertEquals(" Bravo (BRAVO)", picker.getText().toString());
            // Class.cast throws ClassCastException unless the content fragment is a
            // TyphoonDetailsPagerFragment, and that serves as the assertion.
            TyphoonDetailsPagerFragment.class.cast(DrawerRows.content(home));
            assertEquals("202629", home.getSelectedTyphoon().getId());
            // The selected typhoon's root data loads after the choice, so it is polled.
            Waits.until(() -> home.getSelectedTyphoonRootData() != null);
            assertEquals("BRAVO", home.getSelectedTyphoonRootData().getTyphoon().getProperties().getName());
        }
    }

    @Test
    public void rotationClosesThePickerInsteadOfShowingItEmpty() throws Exception {
        DrawerRows.copySampleFeed();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // 300 ms of draining lets startup work finish before the picker is tapped.
        Waits.settle(300);
        controller.get().findViewById(R.id.homeFragment_typhoonSelection_textView).performClick();
        Waits.settle(0);
        // recreate destroys and rebuilds the activity as a configuration change does, and the
        // picker opened before it must not stay showing.
        controller.recreate();
        Waits.settle(300);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
