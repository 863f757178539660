/*
 * Builds the full details for one typhoon from its overview id and returns them to a callback on
 * the UI thread. It first reads the stored details. If none are found, it resets the stored
 * version, forces a sync and reads again, and it fails only if that second read is also empty. It
 * then adds the GeoJSON track and the forecast list for the same id and wraps all three in a
 * TyphoonDetails. Any TyphoonException becomes an error message, and the callback is skipped if
 * the task was cancelled.
 */
package com.brinetia.typhoontracker.home.tasks;

import android.app.Activity;
import android.os.AsyncTask;

import com.brinetia.typhoontracker.commons.models.TyphoonOverview;
import com.brinetia.typhoontracker.commons.models.TyphoonRootData;
import com.brinetia.typhoontracker.commons.models.geojson.Forecast;
import com.brinetia.typhoontracker.commons.models.geojson.GeoJsonData;
import com.brinetia.typhoontracker.core.exception.TyphoonException;
import com.brinetia.typhoontracker.core.tasks.BaseTaskCallback;
import com.brinetia.typhoontracker.core.tasks.TaskResult;
import com.brinetia.typhoontracker.core.tasks.TaskResultBuilder;
import com.brinetia.typhoontracker.home.so.TyphoonSo;

import java.util.List;

public class GetTyphoonDetailsTask extends AsyncTask<TyphoonOverview, Void,
        TaskResult<TyphoonDetails>>
{
    // INPUTS
    private final Activity activityContext;
    private final GetTyphoonDetailsCallback taskCallback;

    public GetTyphoonDetailsTask(Activity activityContext,
                                 GetTyphoonDetailsCallback taskCallback)
    {
        this.activityContext = activityContext;
        this.taskCallback = taskCallback;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
    }

    @Override
    protected TaskResult<TyphoonDetails> doInBackground(TyphoonOverview... params)
    {
        // Only the first overview is used, and any extra arguments are ignored.
        TyphoonOverview overview = params[0];
        String typhoonId;

        TaskResultBuilder<TyphoonDetails> taskResultBuilder;
        try
        {
            TyphoonSo typhoonSo = new TyphoonSo(activityContext);
            typhoonId = overview.getId();
            TyphoonRootData typhoonRootData = typhoonSo.getTyphoonDetails(typhoonId);

            // If null, possible diff versions
            if (typhoonRootData == null)
            {
                // reset version so force sync
                typhoonSo.resetTyphoonDetailsVersion();

                // sync data
                typhoonSo.syncTyphoonDetails(false);
                // This second lookup after the forced sync decides between success and the error
                // below.
                typhoonRootData = typhoonSo.getTyphoonDetails(typhoonId);

                // null indicates no data was downloaded
                if (typhoonRootData == null)
                    throw new TyphoonException("Unable to retrieve typhoon detail. " +
                            "Please try again later.");
            }

            // Get Geo json
            GeoJsonData geoJson = typhoonSo.getGeoJson(typhoonId);

            // Get Forecast
            List<Forecast> forecastJson = typhoonSo.getForecastJson(typhoonId);

            // The GeoJSON and forecast values are wrapped exactly as TyphoonSo returns them, with
            // no null check here.
            TyphoonDetails typhoonDetails = new TyphoonDetails(typhoonRootData, geoJson, forecastJson);
            taskResultBuilder = new TaskResultBuilder<>(true);
            taskResultBuilder.resultObject(typhoonDetails);
        }catch (TyphoonException e)
        {
            e.printStackTrace();
            // The message of any TyphoonException raised in the try, including the one thrown
            // above, is what the callback receives.
            taskResultBuilder = new TaskResultBuilder<>(false);
            taskResultBuilder.message(e.getMessage());
        }

        return taskResultBuilder.build();
    }

    @Override
    protected void onPostExecute(TaskResult<TyphoonDetails> result)
    {
        super.onPostExecute(result);

        // Checking isCancelled keeps a cancelled task, for example one whose screen has closed,
        // from calling back into that screen.
        if (taskCallback != null && !isCancelled())
        {
            if (result.hasNoErrors())
                taskCallback.onInfoRetrieve(result.getModelObject());
            else
                taskCallback.errorHasOccurred(result.getMessage());
        }
    }

    public interface GetTyphoonDetailsCallback extends BaseTaskCallback
    {
        /**
         * Receives the combined root data, GeoJSON and forecast for the requested typhoon.
         */
        void onInfoRetrieve(TyphoonDetails root);
    }
}
