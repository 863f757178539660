/*
 * Exercises the settings screen: it launches the home activity, opens Settings through the drawer
 * and looks up three checkbox preferences by their string-resource keys. It then checks that
 * unchecking the typhoon-details box leaves no alarms scheduled and disables and unchecks the
 * new-typhoon notification box. Finally it checks that ticking the satellite-image box schedules
 * exactly one hourly elapsed-realtime wakeup alarm, aimed at the image sync service. Alarms are
 * read from Robolectric's shadow of the activity's AlarmManager.
 */
package com.brinetia.typhoontracker.user.fragments;

import android.app.AlarmManager;
import android.content.Context;

import androidx.preference.CheckBoxPreference;

import com.brinetia.typhoontracker.DrawerRows;
import com.brinetia.typhoontracker.R;
import com.brinetia.typhoontracker.home.activities.HomeActivity;
import com.brinetia.typhoontracker.home.service.SyncSatImageService;
import com.brinetia.typhoontracker.home.service.SyncTyphoonDetailsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsPreferenceFragmentTest {

    @Test
    public void checkBoxesScheduleAndCancelTheHourlyAlarms() throws Exception {
        HomeActivity home = DrawerRows.launch();
        AlarmManager alarms = (AlarmManager) home.getSystemService(Context.ALARM_SERVICE);
        DrawerRows.tap(home, "Settings");
        // The cast assumes that the drawer's content after tapping "Settings" is this fragment;
        // any other fragment makes it throw ClassCastException.
        SettingsPreferenceFragment settings = (SettingsPreferenceFragment) DrawerRows.content(home);
        CheckBoxPreference details = settings.findPreference(home.getString(R.string.settingsPreference_syncTyphoonDetails_key));
        CheckBoxPreference satImage = settings.findPreference(home.getString(R.string.settingsPreference_syncSatImage_key));
        CheckBoxPreference notify = settings.findPreference(home.getString(R.string.settingsPreference_notifNewTyphoon_key));
        assertTrue(details.isChecked());
        assertFalse(satImage.isChecked());
        assertTrue(notify.isChecked());
        // Only index 0 is checked, so other alarms may also be scheduled at launch, but the list
        // must not be empty or get(0) throws.
        assertEquals(SyncTyphoonDetailsService.class.getName(), target(shadowOf(alarms).getScheduledAlarms().get(0)));

        details.performClick();
        assertFalse(details.isChecked());
        // An empty list shows that clearing the details box leaves no alarm of any kind scheduled,
        // not just that its own alarm was removed.
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        assertFalse(notify.isEnabled());
        assertFalse(notify.isChecked());

        satImage.performClick();
        List<ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
        // The size check proves the sync-image alarm is the only one, since the details alarm is
        // already gone.
        assertEquals(1, scheduled.size());
        assertEquals(SyncSatImageService.class.getName(), target(scheduled.get(0)));
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, scheduled.get(0).getType());
        assertEquals(AlarmManager.INTERVAL_HOUR, scheduled.get(0).getIntervalMs());
    }

    /**
     * Reads the intent held by the alarm's PendingIntent through its Robolectric shadow and
     * returns the class named by its component; an intent without an explicit component makes
     * getComponent() null and throws.
     */
    private static String target(ScheduledAlarm alarm) {
        return shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName();
    }
}
