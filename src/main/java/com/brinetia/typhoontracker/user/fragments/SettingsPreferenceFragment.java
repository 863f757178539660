/*
 * Settings screen that turns two periodic background syncs on and off through AlarmManager.
 * Checking a box schedules a repeating alarm that starts the matching service about ten seconds
 * later and then hourly. Unchecking it cancels that alarm. The PendingIntent is rebuilt on each
 * change with the same request code and service, so a later cancel matches the alarm set earlier.
 */
package com.brinetia.typhoontracker.user.fragments;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.brinetia.typhoontracker.R;
import com.brinetia.typhoontracker.home.service.SyncSatImageService;
import com.brinetia.typhoontracker.home.service.SyncTyphoonDetailsService;

public class SettingsPreferenceFragment extends PreferenceFragmentCompat {
    private static final String TAG = "SettingsPreferenceFragment";
    /**
     * Request codes, together with the target service, keep the two alarms' PendingIntents apart.
     */
    public static final int TYPHOON_DETAILS_REQUEST_CODE = 0;
    public static final int SAT_IMAGE_REQUEST_CODE = 1;
    /**
     * Delay in milliseconds before the first run: 10 seconds.
     */
    public static final long INITIAL_DELAY = 10000;
    /**
     * 1000*60*60 = 3,600,000 ms, one hour, which fits in int arithmetic before widening to long.
     */
    public static final long FREQUENCY_DELAY = 1000*60*60;

    /**
     * Left empty because the screen is loaded in onCreate instead.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.settings_preference_screen);

        // Each key must name a CheckBoxPreference in the screen resource, or the cast or the
        // listener setup below fails.
        final CheckBoxPreference syncTyphoonDetailsPreference = (CheckBoxPreference) findPreference(getString(R.string.settingsPreference_syncTyphoonDetails_key));
        final CheckBoxPreference syncSatImagePreference = (CheckBoxPreference) findPreference(getString(R.string.settingsPreference_syncSatImage_key));
        final CheckBoxPreference newNotifPrefrence = (CheckBoxPreference) findPreference(getString(R.string.settingsPreference_notifNewTyphoon_key));

        syncTyphoonDetailsPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // newValue is the box's state after the click, and returning true lets the
                // preference store it.
                if (newValue instanceof Boolean) {
                    boolean newState = (boolean) newValue;
                    activateSyncTyphoonDetailService(newState);
                    if (newState) {
                        newNotifPrefrence.setEnabled(true);
                    } else {
                        // With detail sync off, the new-typhoon notification box is greyed out and
                        // cleared, and it is re-enabled but left unchecked when sync is turned
                        // back on.
                        newNotifPrefrence.setEnabled(false);
                        newNotifPrefrence.setChecked(false);
                    }
                }
                return true;
            }
        });

        syncSatImagePreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                if (newValue instanceof Boolean) {
                    boolean newState = (boolean) newValue;
                    activateAutoUpdateSatImageService(newState);
                }
                return true;
            }
        });

    }

    private void activateSyncTyphoonDetailService(boolean isSelected) {
        Activity activity = getActivity();
        // When the fragment is detached, no alarm is set or cancelled even though the box still
        // changes.
        if (activity == null) return;

        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        PendingIntent alarmIntent = PendingIntent.getService(activity, TYPHOON_DETAILS_REQUEST_CODE, new Intent(activity, SyncTyphoonDetailsService.class), 0);

        if (isSelected) {
            // Elapsed time counts from boot. For example, 500,000 ms now gives a first trigger at
            // 510,000 ms.
            long triggerTime = INITIAL_DELAY + SystemClock.elapsedRealtime();
            // ELAPSED_REALTIME does not wake a sleeping device, so a due run waits until the
            // device is awake.
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, triggerTime, FREQUENCY_DELAY, alarmIntent);
        } else {
            alarmManager.cancel(alarmIntent);
        }
    }

    private void activateAutoUpdateSatImageService(boolean isSelected) {
        Activity activity = getActivity();
        if (activity == null) return;

        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        PendingIntent alarmIntent = PendingIntent.getService(activity, SAT_IMAGE_REQUEST_CODE, new Intent(activity, SyncSatImageService.class), 0);

        if (isSelected) {
            long triggerTime = INITIAL_DELAY + SystemClock.elapsedRealtime();
            // Unlike the detail sync, this alarm wakes the device when it fires.
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerTime, FREQUENCY_DELAY, alarmIntent);
        } else {
            alarmManager.cancel(alarmIntent);
        }

    }

}
