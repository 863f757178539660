/*
 * Runs a feed sync in the background when started and then asks TyphoonSo which typhoons are new.
 * If there is at least one new typhoon and the notify setting is on, which it is by default, it
 * posts a notification. The notification opens the splash screen through a built back stack. It
 * lists each typhoon name when there are several, or names the single typhoon in its text when
 * there is one. Any TyphoonException from the sync or the check is printed and ends the run
 * without a notification.
 */
package com.brinetia.typhoontracker.home.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.brinetia.typhoontracker.R;
import com.brinetia.typhoontracker.core.exception.TyphoonException;
import com.brinetia.typhoontracker.home.activities.SplashScreenActivity;
import com.brinetia.typhoontracker.home.local.TyphoonInfo;
import com.brinetia.typhoontracker.home.so.TyphoonSo;

import java.util.List;

public class SyncTyphoonDetailsService extends IntentService
{
    private static final String TAG = "SyncTyphoonDetailsSvc";

    public SyncTyphoonDetailsService(String name)
    {
        super(name);
    }

    /**
     * The system instantiates the service through this constructor.
     */
    public SyncTyphoonDetailsService()
    {
        super("SyncSatImageService");
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        Log.d(TAG, "onHandleIntent");
        Context context = getApplicationContext();

        TyphoonSo typhoonSo = new TyphoonSo(context);

        try
        {
            // If the sync throws, the new-typhoon check and the notification are both skipped.
            typhoonSo.syncRssjFeed();
            List<TyphoonInfo> newTyphoonList = typhoonSo.checkNewTyphoon();
            // A null or empty list posts nothing, which also guarantees that
            // createNewTyphoonNotification gets at least one entry.
            if (newTyphoonList != null && !newTyphoonList.isEmpty())
            {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                boolean notifyNewTyphoon =
                        sharedPreferences.getBoolean(getString(R.string.settingsPreference_notifNewTyphoon_key), true);
                Log.d(TAG, "New Typhoon? Notifi?" + notifyNewTyphoon);
                // The setting defaults to true, so new typhoons are announced unless the user has
                // opted out.
                if (notifyNewTyphoon)
                    createNewTyphoonNotification(newTyphoonList);
            }
        } catch (TyphoonException e)
        {
            e.printStackTrace();
        }
    }

    private void createNewTyphoonNotification(List<TyphoonInfo> newTyphoonEntriesList)
    {
        // The content text set here is kept for the multi-typhoon case and replaced for a single
        // typhoon.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setSmallIcon(R.drawable.ic_notification_logo);
        builder.setContentTitle("Typhoon Tracker");
        builder.setContentText("New Typhoon!");
        Intent resultIntent = new Intent(getApplicationContext(), SplashScreenActivity.class);
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(getApplicationContext());
        taskStackBuilder.addNextIntent(resultIntent);
        // FLAG_UPDATE_CURRENT with request code 0 reuses one PendingIntent across notifications
        // and refreshes its extras.
        PendingIntent resultPendingIntent =
                taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(resultPendingIntent);
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        // Auto-cancel removes the notification once the user taps it.
        builder.setAutoCancel(true);

        // Style might change depending on how many new typhoons
        if (newTyphoonEntriesList.size() > 1)
        {
            // multiple
            NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
            inboxStyle.setBigContentTitle("New Typhoon!");
            // The count ends up equal to the list size. For example, three new typhoons give three
            // inbox lines and a badge number of 3.
            int count = 0;
            for (TyphoonInfo typhoonInfo : newTyphoonEntriesList)
            {
                count++;
                inboxStyle.addLine(typhoonInfo.getName());
            }
            builder.setStyle(inboxStyle);
            builder.setNumber(count);
        } else
        {
            // one
            TyphoonInfo typhoonInfo = newTyphoonEntriesList.get(0);
            // Reaching this branch needs exactly one entry, because the caller never passes an
            // empty list.
            builder.setContentText("Typhoon : " + typhoonInfo.getName());
        }

        // Display the message
        NotificationManager notifyMgr =
                (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 0 makes each new notification replace the previous one instead of stacking.
        notifyMgr.notify(0, builder.build());
    }
}
