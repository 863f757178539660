/*
 * Exercises HomeActivity's drawer and feed loading under Robolectric. With the sample feed copied
 * in, the drawer ends up with nine rows including two typhoon rows and no toast appears; choosing
 * a row swaps the content fragment, sets the action bar title and closes the drawer. Another test
 * blocks AsyncTask's serial executor while the activity pauses and resumes, then releases it and
 * still expects the rows. With no feed copied, a toast appears and a placeholder stands where the
 * typhoons would be.
 */
package com.brinetia.typhoontracker.home.activities;

import android.os.AsyncTask;
import android.os.Looper;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.brinetia.typhoontracker.DrawerRows;
import com.brinetia.typhoontracker.R;
import com.brinetia.typhoontracker.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void drawerListsMenuAndFeedTyphoonsAndOpensARow() throws Exception {
        DrawerRows.copySampleFeed();
        HomeActivity home = DrawerRows.launch();
        // The rows arrive after background loading, so the count is polled rather than read at
        // once.
        Waits.until(() -> DrawerRows.texts(home).size() == 9);
        assertEquals(Arrays.asList("Home", "Typhoons", "Typhoon 202628: Alpha (ALPHA)",
                "Tropical Storm 202629: Bravo (BRAVO)", "Satellite Animation", "Preparedness Checklist",
                "Emergency Numbers", "Settings", "Disclaimer"), DrawerRows.texts(home));
        // A null latest toast means no toast was shown while the feed loaded.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(DrawerRows.content(home) instanceof HomeFragment);

        DrawerLayout drawer = home.findViewById(R.id.homeActivity_drawerLayout);
        // false opens the drawer without animation, so it is open at once.
        drawer.openDrawer(GravityCompat.START, false);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        DrawerRows.tap(home, "Emergency Numbers");
        for (int i = 0; i < 40; i++) { // frames that run the drawer's close animation
            // 40 steps of 50 ms give two seconds of looper time, and calling computeScroll after
            // each step moves the drawer's slide on so it can finish closing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }

        assertTrue(DrawerRows.content(home) instanceof EmergencyNumbersFragment);
        assertEquals("Emergency Numbers", home.getSupportActionBar().getTitle());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void pauseWithoutStopStillLoadsTheFeed() throws Exception {
        DrawerRows.copySampleFeed();
        CountDownLatch paused = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(() -> { // holds the feed task back until the pause is over
            try {
                paused.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        // setup takes the activity through create, start and resume, and pause and resume then
        // follow with no stop. All of this happens while the single-threaded serial executor is
        // still stuck on the runnable above, so any task queued on it during these steps runs only
        // after countDown.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().pause().resume().get();
        paused.countDown();
        Waits.until(() -> DrawerRows.texts(home).size() == 9);
    }

    @Test
    public void noLocalFeedToastsAndShowsPlaceholderRow() throws Exception {
        // Unlike the tests above, this one copies no sample feed.
        HomeActivity home = DrawerRows.launch();
        Waits.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Unable to retrieve data from server.", ShadowToast.getTextOfLatestToast());
        // Index 2, where the typhoon rows would be, holds the placeholder; 9 rows minus two
        // typhoons plus one placeholder gives 8.
        assertEquals("No typhoon at this time.", DrawerRows.texts(home).get(2));
        assertEquals(8, DrawerRows.texts(home).size());
    }
}
