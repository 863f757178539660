/*
 * Fetches the feed data through TyphoonSo.getLocalRssjFeed on a background thread and hands it to
 * a callback on the UI thread. A TyphoonException becomes a failure result whose message is passed
 * to errorHasOccurred.
 */
package com.brinetia.typhoontracker.home.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.brinetia.typhoontracker.commons.models.RssjFeedRootData;
import com.brinetia.typhoontracker.core.exception.TyphoonException;
import com.brinetia.typhoontracker.core.tasks.BaseTaskCallback;
import com.brinetia.typhoontracker.core.tasks.TaskResult;
import com.brinetia.typhoontracker.core.tasks.TaskResultBuilder;
import com.brinetia.typhoontracker.home.so.TyphoonSo;

public class GetRssjInfoTask extends AsyncTask<Void, Void, TaskResult<RssjFeedRootData>>
{
    // INPUTS
    private final Context context;
    private final GetRssjInfoTaskCallback taskCallback;

    public GetRssjInfoTask(Context context, GetRssjInfoTaskCallback taskCallback)
    {
        this.context = context;
        this.taskCallback = taskCallback;
    }

    @Override
    protected TaskResult<RssjFeedRootData> doInBackground(Void... voids)
    {
        RssjFeedRootData rssjFeed;
        TyphoonSo typhoonSo = new TyphoonSo(context);
        TaskResultBuilder<RssjFeedRootData> taskResultBuilder;

        try
        {
            // The returned feed object is passed through unchanged, even if it is null.
            rssjFeed = typhoonSo.getLocalRssjFeed();
            taskResultBuilder = new TaskResultBuilder<>(true);
            taskResultBuilder.resultObject(rssjFeed);

        } catch (TyphoonException e)
        {
            taskResultBuilder = new TaskResultBuilder<>(false);
            // The exception's own message is the text the callback shows, so it may be null if the
            // exception has none.
            taskResultBuilder.message(e.getMessage());
        }

        return taskResultBuilder.build();
    }

    @Override
    protected void onPostExecute(TaskResult<RssjFeedRootData> result)
    {
        super.onPostExecute(result);

        if (taskCallback != null)
        {
            // Exactly one callback method runs for each result, and only when a callback was
            // supplied.
            if (result.hasNoErrors())
                taskCallback.onInfoRetrieve(result.getModelObject());
            else
                taskCallback.errorHasOccurred(result.getMessage());
        }
    }

    public interface GetRssjInfoTaskCallback extends BaseTaskCallback
    {
        /**
         * Receives the feed root object loaded by doInBackground.
         */
        void onInfoRetrieve(RssjFeedRootData root);
    }
}
