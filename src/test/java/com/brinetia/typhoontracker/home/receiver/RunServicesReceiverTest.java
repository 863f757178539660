/*
 * Checks that a boot-completed broadcast schedules repeating hourly alarms as the settings ask. By
 * default only the typhoon-details sync is scheduled; once its preference is on, the
 * satellite-image sync is added. Alarms are read from the AlarmManager shadow and matched to
 * services through the intents saved in their PendingIntents.
 */
package com.brinetia.typhoontracker.home.receiver;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.brinetia.typhoontracker.R;
import com.brinetia.typhoontracker.home.service.SyncSatImageService;
import com.brinetia.typhoontracker.home.service.SyncTyphoonDetailsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RunServicesReceiverTest {

    @Test
    public void bootSchedulesTheHourlyAlarmsTheSettingsAskFor() {
        Application app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

        boot(app);
        List<ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
        // With default preferences a single alarm exists: a non-waking elapsed-time alarm for the
        // details sync.
        assertEquals(1, scheduled.size());
        assertAlarm(scheduled.get(0), SyncTyphoonDetailsService.class, AlarmManager.ELAPSED_REALTIME);

        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.settingsPreference_syncSatImage_key), true).commit();
        boot(app);
        scheduled = shadowOf(alarms).getScheduledAlarms();
        // Two alarms, not three, after the second boot, so scheduling the details alarm again adds
        // no duplicate.
        assertEquals(2, scheduled.size());
        // The shadow's list order is not relied on; the waking alarm is picked out by its type.
        ScheduledAlarm sat = scheduled.get(0).getType() == AlarmManager.ELAPSED_REALTIME_WAKEUP ? scheduled.get(0) : scheduled.get(1);
        assertAlarm(sat, SyncSatImageService.class, AlarmManager.ELAPSED_REALTIME_WAKEUP);
    }

    private static void boot(Application app) {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Runs the queued main-looper work so the receiver has handled the broadcast before alarms
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertAlarm(ScheduledAlarm alarm, Class<?> service, int type) {
        // Turns the alarm's PendingIntent back into its Intent and compares the target component's
        // class name.
        assertEquals(service.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertEquals(type, alarm.getType());
        assertEquals(AlarmManager.INTERVAL_HOUR, alarm.getIntervalMs());
    }
}
