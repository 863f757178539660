/*
 * Responds to a broadcast by reading two sync settings and scheduling repeating alarms that start
 * the sync services. Typhoon-details sync is on unless the user has turned it off, while
 * satellite-image sync is off unless the user has turned it on. Each enabled sync cancels its old
 * alarm and then sets a new one. The first run comes 10 seconds after the broadcast, and later
 * runs come about hourly.
 */
package com.brinetia.typhoontracker.home.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;

import com.brinetia.typhoontracker.R;
import com.brinetia.typhoontracker.home.service.SyncSatImageService;
import com.brinetia.typhoontracker.home.service.SyncTyphoonDetailsService;

public class RunServicesReceiver extends BroadcastReceiver
{
    private static final String TAG = "RunServicesReceiver";

    // Delayed start
    private static final long INITIAL_DELAY = 60_000;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Log.d(TAG, "onReceive");

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        // Update Typhoon Details
        boolean autoUpdateTyphoonDetails =
                sharedPreferences.getBoolean(context.getString(R.string.settingsPreference_syncTyphoonDetails_key), true);
        Log.d(TAG, "autoUpdateTyphoonDetails:" + autoUpdateTyphoonDetails);
        // The details setting defaults to true when nothing is stored, so a fresh install
        // schedules this sync.
        if (autoUpdateTyphoonDetails)
        {
            Log.d(TAG, "Setting alarm service for TyphoonDetail Service");
            Intent runServiceIntent = new Intent(context, SyncTyphoonDetailsService.class);
            // Request code 0 keeps this PendingIntent apart from the satellite one, which uses 1.
            PendingIntent pendingIntent = PendingIntent.getService(context, 0, runServiceIntent, 0);

            // ELAPSED_REALTIME counts from boot and ignores wall-clock changes, and this
            // non-wakeup type waits until the device is awake before firing.
            AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
            // Cancelling the matching PendingIntent first means repeated broadcasts leave one
            // schedule, not several.
            alarmManager.cancel(pendingIntent);

            // Run the repeating alarm manager
            alarmManager.setRepeating
                    (AlarmManager.ELAPSED_REALTIME,
                            SystemClock.elapsedRealtime() + 10_000,
                            AlarmManager.INTERVAL_HOUR, pendingIntent);
        }

        // Update Sat Image
        boolean autoUpdateSatImg =
                sharedPreferences.getBoolean(context.getString(R.string.settingsPreference_syncSatImage_key), false);
        // Unlike the details sync, this setting defaults to false, so nothing is scheduled until
        // the user enables it.
        Log.d(TAG, "autoUpdateSatImg:" + autoUpdateSatImg);
        if (autoUpdateSatImg)
        {
            Log.d(TAG, "Setting alarm service for Satellite Image Service");
            Intent runServiceIntent = new Intent(context, SyncSatImageService.class);
            PendingIntent pendingIntent = PendingIntent.getService(context, 1, runServiceIntent, 0);

            AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
            // This alarm uses the WAKEUP variant when it is set below, so it can wake a sleeping
            // device, unlike the details alarm.
            alarmManager.cancel(pendingIntent);

            // Run the repeating alarm manager
            alarmManager.setRepeating
                    (AlarmManager.ELAPSED_REALTIME_WAKEUP,
                            SystemClock.elapsedRealtime() + 10_000,
                            AlarmManager.INTERVAL_HOUR, pendingIntent);
        }
    }
}
