/*
 * Provides a satellite image file path to a callback, and works both online and offline. When the
 * device is connected and external storage is mounted, it downloads the URL into the app's
 * external Pictures directory under the given file name and has the media scanner index it. When
 * offline, it looks for a file with that name in the same directory. The work runs in
 * doInBackground, and onPostExecute sends either the path or an error message to the callback on
 * the UI thread.
 */
package com.brinetia.typhoontracker.home.tasks;

import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;

import com.brinetia.typhoontracker.core.exception.WebServiceException;
import com.brinetia.typhoontracker.core.tasks.BaseTaskCallback;
import com.brinetia.typhoontracker.core.tasks.TaskResult;
import com.brinetia.typhoontracker.core.tasks.TaskResultBuilder;
import com.brinetia.typhoontracker.core.utilities.NetworkManager;
import com.brinetia.typhoontracker.home.ws.FileWsPo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.IOUtils;

public class CopyImageFileTask extends AsyncTask<String, Void, TaskResult<String>>
{
    // INPUTS
    private final AppCompatActivity activityContext;
    private final CopyImageFileTaskCallback taskCallback;

    public CopyImageFileTask(AppCompatActivity activityContext,
                             CopyImageFileTaskCallback taskCallback)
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
    protected TaskResult<String> doInBackground(String... strings)
    {
        // Requires two arguments: the download URL first and the local file name second. Fewer
        // arguments throw ArrayIndexOutOfBoundsException.
        String downloadUrlString = strings[0];
        String satImgStr = strings[1];

        TaskResultBuilder taskResultBuilder;

        NetworkManager networkManager = new NetworkManager(activityContext);
        // The branch depends only on connectivity. The cached file is used only when offline,
        // never when a download fails.
        if (networkManager.isConnected())
        {
            try
            {
                // the image will be saved in the app's Pictures folder for caching
                String copiedImageFilePath = "";
                String pathStr;
                // If storage is not mounted, nothing is downloaded, yet the task still reports
                // success carrying the path's initial value.
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
                {
                    pathStr = activityContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                            .getPath();
                    // FileOutputStream truncates an existing file, so a newer download replaces
                    // the cached copy of the same name.
                    File imgFile = new File(pathStr, satImgStr);

                    FileWsPo fileWsPo = new FileWsPo();
                    // A WebServiceException thrown while fetching skips the copy and is turned
                    // into a failure result below.
                    InputStream inputStream = fileWsPo.getFile(downloadUrlString).getInputStream();
                    // Only a 200 response has a stream; any other status fails like a missing file.
                    if (inputStream == null) {
                        throw new FileNotFoundException(downloadUrlString);
                    }
                    OutputStream out = new FileOutputStream(imgFile);
                    // available() may be 0 before a network stream's first read, so the whole
                    // stream is copied, and both streams are closed after it.
                    try {
                        IOUtils.copy(inputStream, out);
                    } finally {
                        out.close();
                        inputStream.close();
                    }

                    copiedImageFilePath = imgFile.getPath();

                    // Make the file available
                    String[] filePaths = {copiedImageFilePath};
                    // Scans the saved image so it becomes visible to the media store.
                    MediaScannerConnection.scanFile(activityContext, filePaths, null, null);
                }

                // The success result carries the path string that the callback later receives
                // through onInfoRetrieve.
                taskResultBuilder = new TaskResultBuilder<String>(true);
                taskResultBuilder.resultObject(copiedImageFilePath);
            } catch (WebServiceException e)
            {
                // All three catch blocks give the same failure message, so the callback cannot
                // tell the causes apart.
                taskResultBuilder = new TaskResultBuilder<String>(false);
                taskResultBuilder.message("Unable to play the video");
            } catch (FileNotFoundException e)
            {
                e.printStackTrace();
                taskResultBuilder = new TaskResultBuilder<String>(false);
                taskResultBuilder.message("Unable to play the video");
            } catch (IOException e)
            {
                e.printStackTrace();
                taskResultBuilder = new TaskResultBuilder<String>(false);
                taskResultBuilder.message("Unable to play the video");
            }

        } else
        {
            // examine if the image file still exists in cache if the device is offline
            String pathStr = activityContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                    .getPath();
            // This builds the same path as the download branch, so an image saved earlier under
            // this file name is found here.
            File imgFile = new File(pathStr, satImgStr);
            if (imgFile.exists())
            {
                taskResultBuilder = new TaskResultBuilder<String>(true);
                taskResultBuilder.resultObject(imgFile.getPath());
            } else
            {
                taskResultBuilder = new TaskResultBuilder<String>(false);
                taskResultBuilder.message("Unable to connect to the Internet. No cached version available.");
            }
        }

        return taskResultBuilder.build();
    }

    @Override
    protected void onPostExecute(TaskResult<String> result)
    {
        super.onPostExecute(result);

        // With no callback, the result is dropped. Otherwise, exactly one of the two callback
        // methods runs.
        if (taskCallback != null)
        {
            if (result.hasNoErrors())
                taskCallback.onInfoRetrieve(result.getModelObject());
            else
                taskCallback.errorHasOccurred(result.getMessage());
        }
    }

    public interface CopyImageFileTaskCallback extends BaseTaskCallback
    {
        /**
         * Receives the absolute path of the downloaded or cached image file.
         */
        void onInfoRetrieve(String filePath);
    }
}
