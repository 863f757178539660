/*
 * Resets the user's reminder checklist in the local SQLite store on a background thread and
 * reports the outcome to a callback on the main thread. The database outcome travels as the
 * Boolean model object of a result built with true.
 */
package com.brinetia.typhoontracker.home.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.brinetia.droidlite.models.SQLiteOperationResult;
import com.brinetia.typhoontracker.core.tasks.BaseTaskCallback;
import com.brinetia.typhoontracker.core.tasks.TaskResult;
import com.brinetia.typhoontracker.core.tasks.TaskResultBuilder;
import com.brinetia.typhoontracker.home.local.UserReminderSQLiteCrudUtil;

public class ResetChecklistTask extends AsyncTask<Void, Void, TaskResult<Boolean>> {

	//Variable Declaration
    private final Context context;
	private final Callback taskCallback;

	public interface Callback extends BaseTaskCallback{
		void onRecordsUpdated(Boolean status);
	}

	//Constructor
	public ResetChecklistTask(Context context, Callback taskCallback) {
		this.context = context;
		this.taskCallback = taskCallback;
	}

	//Override
	@Override
	protected TaskResult<Boolean> doInBackground(Void... params) {

        UserReminderSQLiteCrudUtil userReminderSQLiteCrudUtil = new UserReminderSQLiteCrudUtil(context);
		SQLiteOperationResult result = userReminderSQLiteCrudUtil.resetChecklist();

		// The builder is always created with true, so the model object is what tells success
		// apart: a failed reset yields false.
		TaskResultBuilder<Boolean> taskResultBuilder = new TaskResultBuilder(true);
		taskResultBuilder.resultObject(result.hasNoErrors());

		return taskResultBuilder.build();
	}

	@Override
	protected void onPostExecute(TaskResult<Boolean> result) {
		super.onPostExecute(result);

		// With a null callback the outcome is dropped without notice.
		if(taskCallback != null){
			if(result.hasNoErrors()){
				taskCallback.onRecordsUpdated(result.getModelObject());
			}else{
				taskCallback.errorHasOccurred(result.getMessage());
			}
		}
	}

}
