/*
 * Runs one satellite-image sync through TyphoonSo on the IntentService worker thread each time it
 * is started, for example by the repeating alarm. A TyphoonException is printed and dropped.
 */
package com.brinetia.typhoontracker.home.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.brinetia.typhoontracker.core.exception.TyphoonException;
import com.brinetia.typhoontracker.home.so.TyphoonSo;

public class SyncSatImageService extends IntentService
{
    private static final String TAG = "Service-SyncSatImageService";

    public SyncSatImageService(String name)
    {
        super(name);
    }

    /**
     * The system instantiates the service through this no-argument constructor.
     */
    public SyncSatImageService()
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
            // If this throws a TyphoonException, the trace is printed and the service finishes
            // without retrying.
            typhoonSo.syncSatelliteImage();
        } catch (TyphoonException e)
        {
            e.printStackTrace();
        }
    }
}
