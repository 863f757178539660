/*
 * Loads the reminder checklist off the UI thread and first seeds the table if it is empty. It
 * reads every row in ascending _ID order and returns the list to a callback on the UI thread. The
 * result is always built as a success, so the error path of the callback is not reached from this
 * work.
 */
package com.brinetia.typhoontracker.home.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.brinetia.droidlite.constants.OrderBy;
import com.brinetia.droidlite.core.SQLiteColumn;
import com.brinetia.typhoontracker.commons.models.UserReminder;
import com.brinetia.typhoontracker.core.tasks.BaseTaskCallback;
import com.brinetia.typhoontracker.core.tasks.TaskResult;
import com.brinetia.typhoontracker.core.tasks.TaskResultBuilder;
import com.brinetia.typhoontracker.home.local.UserReminderContract;
import com.brinetia.typhoontracker.home.local.UserReminderSQLiteCrudUtil;

import java.util.LinkedList;
import java.util.List;

public class GetChecklistTask extends AsyncTask<Void, Void, TaskResult<List<UserReminder>>>
{
    private final Context context;
    private final Callback taskCallback;

    public GetChecklistTask(Context context, Callback taskCallback)
    {
        this.context = context;
        this.taskCallback = taskCallback;
    }

    @Override
    protected TaskResult<List<UserReminder>> doInBackground(Void... voids)
    {
        UserReminderSQLiteCrudUtil util = new UserReminderSQLiteCrudUtil(context);
        // Seeding before the read means even the first launch returns the full default checklist
        // instead of an empty list.
        util.initRecords();

        // OrderBy clause
        List<SQLiteColumn> orderByCols = new LinkedList<>();
        // The rows are sorted by _ID, even though _ID is not among the selected columns.
        orderByCols.add(UserReminderContract._ID);

        // Get list
        List<SQLiteColumn> columns = util.getDefaultSelectableColumns();
        // The null selection and grouping arguments read every row with no filter.
        List<UserReminder> results = util.readAll(null, null, null, null,
                columns, orderByCols, OrderBy.ASCENDING);

        // Build taskResult
        TaskResultBuilder taskResultBuilder = new TaskResultBuilder<List<UserReminder>>(true);
        taskResultBuilder.resultObject(results);
        return taskResultBuilder.build();
    }

    @Override
    protected void onPostExecute(TaskResult<List<UserReminder>> result)
    {
        super.onPostExecute(result);

        // A null callback simply discards the loaded list.
        if (taskCallback != null)
        {
            if (result.hasNoErrors())
                taskCallback.onInfoRetrieve(result.getModelObject());
            else
                taskCallback.errorHasOccurred(result.getMessage());
        }
    }

    public interface Callback extends BaseTaskCallback
    {
        void onInfoRetrieve(List<UserReminder> results);
    }
}
