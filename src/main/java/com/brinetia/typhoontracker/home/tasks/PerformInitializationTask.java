/*
 * Runs the start-up data sync off the main thread: the RSS feed, then typhoon details, then the
 * satellite image, each through one TyphoonSo. Listener progress is published as a percentage plus
 * a loading message. After each step that did not throw, an empty publish tells the UI to reset
 * its bar. A failing step records its message and the next step still runs. After a two-second
 * pause, onPostExecute signals initializationDone whether or not any step failed.
 */
package com.brinetia.typhoontracker.home.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.brinetia.typhoontracker.core.exception.TyphoonException;
import com.brinetia.typhoontracker.core.tasks.TaskResult;
import com.brinetia.typhoontracker.home.so.TyphoonSo;

public class PerformInitializationTask extends AsyncTask<Void, Object, TaskResult<Boolean>> {

	//Variable Declaration
	private final Context activity;
	private final ProgressCallback callback;
	private final InitializationCallback initCallback;
	/**
	 * Holds the message of the latest failed step; a later failure overwrites an earlier one, and
	 * it stays null when no step fails.
	 */
	private String errorMessage = null;

	public interface InitializationCallback {
		// Initialization will still continue even if there are failures in syncing the RSS Feed
		// and getting the Satellite image
		void initializationDone();
	}

	public interface ProgressCallback {
		void showProgress(int progress, String message);

        void resetProgress();
	}

	//Constructor
	public PerformInitializationTask(Context activity, ProgressCallback callback, InitializationCallback initCallback) {
		this.activity = activity;
		this.callback = callback;
		this.initCallback = initCallback;
	}

	//Override
	@Override
	protected TaskResult<Boolean> doInBackground(Void... params) {

		try {
			TyphoonSo typhoonSO = new TyphoonSo(activity);

			typhoonSO.setProgressListener(new TyphoonSo.ProgressListener() {
				@Override
				public void progress(int current, int total, String title) {
					int percentage = calculatePercentage(current, total);
					String message = loadingMessage(title);

					Log.d("TyphoonSo", message + ":" + percentage);

					publishProgress(percentage, message);
				}
			});

			try {
				// Each step checks isCancelled first, so a cancel stops the remaining steps from
				// starting but lets a running one finish.
				if(!isCancelled()) {
					typhoonSO.syncRssjFeed();
                    // Reached only when the step did not throw. No values asks onProgressUpdate to
                    // reset the progress on the main thread.
                    publishProgress();
                }
			} catch (TyphoonException e) {
				errorMessage = e.getMessage();
			}

			try {
				if(!isCancelled()) {
					typhoonSO.syncTyphoonDetails(false);
                    publishProgress();
                }
			} catch (TyphoonException e) {
				errorMessage = e.getMessage();
			}

			try {
				if(!isCancelled()) {
					typhoonSO.syncSatelliteImage();
                    publishProgress();
                }
			} catch (TyphoonException e) {
				errorMessage = e.getMessage();
			}

			// Keeps the task alive two more seconds after the last step; an interrupt jumps to the
			// catch and the method still returns.
			Thread.sleep(2000);

		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		// The result is always null; onPostExecute ignores it and only notifies initCallback.
		return null;
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		super.onProgressUpdate(values);

		// An empty publishProgress() from doInBackground marks a finished step, so the bar is
		// reset instead of showing a value.
		if (values.length == 0) {
			callback.resetProgress();
			return;
		}

		// These casts rely on the listener publishing the percentage first and the message second.
		int progress = (Integer) values[0];

		String title = (String) values[1];

		callback.showProgress(progress, title);

	}

	@Override
	protected void onPostExecute(TaskResult<Boolean> result) {
		super.onPostExecute(result);

		if(initCallback != null) {
			initCallback.initializationDone();
		}
	}

	// Helpers

	private int calculatePercentage(int current, int total) {
		// Example: current 1, total 4 gives 25.0, returned as 25; fractions are truncated, not
		// rounded.
		float percent = ((float) current / total) * 100;
		return (int) percent;
	}

	private static String loadingMessage(String title) {
		return "Loading " + title + " ...";
	}

}
