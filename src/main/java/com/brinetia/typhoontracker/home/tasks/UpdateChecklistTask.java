/*
 * Writes a list of user reminders back to the local SQLite store on a background thread and
 * reports whether the update succeeded. Callers pass the list as the first execute argument. The
 * result carries the database outcome as a Boolean model object, in the same shape as
 * ResetChecklistTask.
 */
package com.brinetia.typhoontracker.home.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.brinetia.droidlite.models.SQLiteOperationResult;
import com.brinetia.typhoontracker.commons.models.UserReminder;
import com.brinetia.typhoontracker.core.tasks.BaseTaskCallback;
import com.brinetia.typhoontracker.core.tasks.TaskResult;
import com.brinetia.typhoontracker.core.tasks.TaskResultBuilder;
import com.brinetia.typhoontracker.home.local.UserReminderSQLiteCrudUtil;

import java.util.List;

public class UpdateChecklistTask extends AsyncTask<List<UserReminder>, Void, TaskResult<Boolean>> {

	//Variable Declaration
    private final Context context;
	private final Callback taskCallback;

	public interface Callback extends BaseTaskCallback{
		void onRecordsUpdated(Boolean status);
	}

	//Constructor
	public UpdateChecklistTask(Context context, Callback taskCallback) {
		this.context = context;
		this.taskCallback = taskCallback;
	}

	//Override
	@Override
	protected TaskResult<Boolean> doInBackground(List<UserReminder>... params) {

        UserReminderSQLiteCrudUtil userReminderSQLiteCrudUtil = new UserReminderSQLiteCrudUtil(context);
		// Only the first list is written; further arguments are ignored, and calling execute with
		// none throws ArrayIndexOutOfBoundsException.
		List<UserReminder> reminders = params[0];
		SQLiteOperationResult result = userReminderSQLiteCrudUtil.updateList(reminders);

		// Built with true every time, so the false model object, not the builder flag, signals a
		// failed update.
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
