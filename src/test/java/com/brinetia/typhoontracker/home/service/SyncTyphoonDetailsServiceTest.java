/*
 * Runs the typhoon-details sync service against the sample feed and inspects the notifications it
 * posts and the typhoons it records. Each test starts the service, waits for it to stop itself,
 * and reads all notifications from the NotificationManager shadow. What counts as new depends on
 * the typhoons already stored and on the notify preference.
 */
package com.brinetia.typhoontracker.home.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.preference.PreferenceManager;

import com.brinetia.typhoontracker.FeedServer;
import com.brinetia.typhoontracker.R;
import com.brinetia.typhoontracker.Waits;
import com.brinetia.typhoontracker.home.local.TyphoonInfo;
import com.brinetia.typhoontracker.home.local.TyphoonInfoSQLiteCrudUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SyncTyphoonDetailsServiceTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);

    /**
     * Starts the service, waits until it stops itself, then returns every notification the shadow
     * has recorded.
     */
    private List<Notification> run() throws InterruptedException {
        ServiceController<SyncTyphoonDetailsService> service =
                Robolectric.buildService(SyncTyphoonDetailsService.class).create().startCommand(0, 1);
        Waits.until(() -> shadowOf(service.get()).isStoppedBySelf());
        return shadowOf(notifications).getAllNotifications();
    }

    @Test
    public void twoNewTyphoonsGiveOneInboxNotice() throws Exception {
        try (FeedServer ignored = FeedServer.sampleCopy()) {
            List<Notification> posted = run();
            assertEquals(1, posted.size());
            // Two new typhoons are grouped into one notification whose number is 2 and whose inbox
            // lines list both names in feed order.
            assertEquals(2, posted.get(0).number);
            assertArrayEquals(new CharSequence[] {"ALPHA", "BRAVO"},
                    posted.get(0).extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES));
            TyphoonInfoSQLiteCrudUtil recorded = new TyphoonInfoSQLiteCrudUtil(app);
            // Both ids are stored, so a later run would not report them again.
            assertTrue(recorded.find("202628") && recorded.find("202629"));
        }
    }

    @Test
    public void oneNewTyphoonIsNamedAndRecordedOneIsNotReported() throws Exception {
        // ALPHA is stored before the run, so only BRAVO is new, and a single new typhoon is named
        // directly in the text.
        new TyphoonInfoSQLiteCrudUtil(app).create(new TyphoonInfo("202628", "ALPHA", 1L));
        try (FeedServer ignored = FeedServer.sampleCopy()) {
            List<Notification> posted = run();
            assertEquals(1, posted.size());
            assertEquals("Typhoon : BRAVO", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        }
    }

    @Test
    public void notifySettingOffPostsNothing() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.settingsPreference_notifNewTyphoon_key), false).commit();
        try (FeedServer ignored = FeedServer.sampleCopy()) {
            assertEquals(0, run().size());
            assertTrue(new TyphoonInfoSQLiteCrudUtil(app).find("202629"));
        }
    }
}
