/*
 * Downloads a video feed in the background and hands the local file's path to a callback.
 * doInBackground picks the feed URL from the requested format and, when the device is online,
 * downloads it through TyphoonSo. TyphoonSo's listener counts become percentages that
 * onProgressUpdate forwards to the callback. Whatever the download outcome, the result depends
 * only on whether the expected file is in the app's external movies directory.
 */
package com.brinetia.typhoontracker.home.tasks;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Environment;

import com.brinetia.typhoontracker.commons.constants.ResourceFilename;
import com.brinetia.typhoontracker.core.exception.TyphoonException;
import com.brinetia.typhoontracker.core.tasks.BaseTaskCallback;
import com.brinetia.typhoontracker.core.tasks.TaskResult;
import com.brinetia.typhoontracker.core.tasks.TaskResultBuilder;
import com.brinetia.typhoontracker.core.utilities.NetworkManager;
import com.brinetia.typhoontracker.home.so.TyphoonSo;

import java.io.File;

public class GetVideoFileTask extends AsyncTask<GetVideoFileTask.VideoFormat, Integer, TaskResult<String>> {

	public enum VideoFormat {TWO_FOUR_ZERO};

	private final Activity activityContext;
	private final GetVideoFeedTaskCallback taskCallback;

	public interface GetVideoFeedTaskCallback extends BaseTaskCallback{
		void showProgress(int progress);

		void onInfoRetrieve(String info);
	}

	public GetVideoFileTask(Activity activityContext, GetVideoFeedTaskCallback taskCallback) {
		this.activityContext = activityContext;
		this.taskCallback = taskCallback;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected TaskResult<String> doInBackground(VideoFormat... params) {

		String url = null;
		// Only the first format is read; calling execute with no arguments throws
		// ArrayIndexOutOfBoundsException here.
		VideoFormat format = params[0];

		// TWO_FOUR_ZERO is the enum's only constant, so any non-null format sets the URL.
		if(format.equals(VideoFormat.TWO_FOUR_ZERO)){
			url = "https://typhoon-tracker.example/feeds/animation/mp4/last-240h.mp4";
		}

		NetworkManager networkManager = new NetworkManager(activityContext);
		boolean connected = networkManager.isConnected();

		// When offline, the download is skipped and the method goes straight to checking for a
		// file saved by an earlier run.
		if(connected){

			TyphoonSo typhoonSO = new TyphoonSo(activityContext);

			typhoonSO.setProgressListener(new TyphoonSo.ProgressListener() {
				@Override
				public void progress(int current, int total, String title) {
					int percentage = calculatePercentage(current,total);
					publishProgress(percentage);
				}
			});
			try {
				// A TyphoonException is swallowed, so a failed download still reaches the file
				// check below and can return a copy already on disk.
				typhoonSO.syncVideoFeed(url);
			} catch (TyphoonException e) { }
		}

		//movie file to display
		File moviesDirectory = activityContext.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
		String path = moviesDirectory.getPath();
		// The name comes from ResourceFilename.VIDEO_FEED_240; if it differs from where the
		// download is written, the task reports no feed.
		File file = new File(path, ResourceFilename.VIDEO_FEED_240.fileName());

		TaskResultBuilder<String> taskResultBuilder;
		// Success carries the file's path as the model object, and failure carries a user-facing
		// message instead.
		if(file.exists()){
			taskResultBuilder = new TaskResultBuilder<>(true);
			taskResultBuilder.resultObject(file.getPath());
		}else{
			taskResultBuilder = new TaskResultBuilder<>(false);
			taskResultBuilder.message("No video feed available. Please try again later.");
		}

		return taskResultBuilder.build();

	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);

		// Runs on the main thread with the single percentage published from the listener.
		taskCallback.showProgress(values[0]);

	}

	@Override
	protected void onPostExecute(TaskResult<String> result) {
		super.onPostExecute(result);

		if(taskCallback !=null){
			if(result.hasNoErrors()){
				taskCallback.onInfoRetrieve(result.getModelObject());
			}else{
				taskCallback.errorHasOccurred(result.getMessage());
			}
		}

	}

	/**
	 * Example: current 3, total 8 gives 0.375 × 100 = 37.5, truncated to 37. Float division keeps
	 * partial steps from rounding to 0. A total of 0 gives NaN (cast to 0) or Infinity (cast to
	 * Integer.MAX_VALUE).
	 */
	private int calculatePercentage(int current, int total) {
		float percent = ((float) current / total) * 100;
		return (int) percent;
	}
}
