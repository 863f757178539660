/*
 * Shows the preparedness checklist and keeps it in step with storage through three background
 * tasks. onResume loads reminders with GetChecklistTask and builds an InfoItemAdapter of check
 * rows. onPause turns the adapter's ticks into reminders, writes them with UpdateChecklistTask and
 * cancels any pending load. The reset button asks for confirmation, runs ResetChecklistTask and
 * then reloads. The infoItemAdapter field is the shared state: saving needs it, and reset clears
 * it.
 */
package com.brinetia.typhoontracker.home.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.brinetia.typhoontracker.R;
import com.brinetia.typhoontracker.commons.models.UserReminder;
import com.brinetia.typhoontracker.core.widgets.ConfirmationDialog;
import com.brinetia.typhoontracker.home.adapters.InfoCheckItem;
import com.brinetia.typhoontracker.home.adapters.InfoItem;
import com.brinetia.typhoontracker.home.adapters.InfoItemAdapter;
import com.brinetia.typhoontracker.home.tasks.GetChecklistTask;
import com.brinetia.typhoontracker.home.tasks.ResetChecklistTask;
import com.brinetia.typhoontracker.home.tasks.UpdateChecklistTask;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The preparedness checklist. Ticks are saved when the screen pauses; Reset unticks every item.
 */
public class ChecklistFragment extends Fragment {

    private ListView checklistListView;
    private InfoItemAdapter infoItemAdapter;

    /**
     * Kept so onPause can cancel a load that has not finished.
     */
    private GetChecklistTask getChecklistTask;

    public static ChecklistFragment newInstance() {
        return new ChecklistFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.checklist_fragment_layout, container, false);
        checklistListView = (ListView) view.findViewById(R.id.checklistFragment_checklist_listView);
        view.findViewById(R.id.checklistFragment_reset_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showResetDialog();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume rebuilds the list from storage, so ticks saved on the last pause come back.
        loadChecklist();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves before cancelling the load; a load still pending has set no adapter, so the save
        // returns without writing.
        saveChecklist();
        if (getChecklistTask != null) {
            getChecklistTask.cancel(true);
        }
    }

    private void loadChecklist() {
        final Activity activity = getActivity();
        // A detached fragment has no activity to run tasks or show toasts with.
        if (activity == null) {
            return;
        }
        getChecklistTask = new GetChecklistTask(activity, new GetChecklistTask.Callback() {
            @Override
            public void onInfoRetrieve(List<UserReminder> results) {
                List<InfoItem> infoItems = new LinkedList<>();
                for (UserReminder reminder : results) {
                    infoItems.add(new InfoCheckItem(reminder.getId(), reminder.getDescription(), reminder.getStatus()));
                }
                // A new adapter on each load, so a later save reads ticks from the freshly loaded
                // rows.
                infoItemAdapter = new InfoItemAdapter(activity, infoItems, null);
                checklistListView.setAdapter(infoItemAdapter);
            }

            @Override
            public void errorHasOccurred(String errorMessage) {
                Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
        getChecklistTask.execute();
    }

    /**
     * Writes each row's tick. A null description keeps the stored one.
     */
    private void saveChecklist() {
        final Activity activity = getActivity();
        // Skips the save when no load has produced an adapter yet, or when the adapter has no
        // checked map.
        if (activity == null || infoItemAdapter == null || infoItemAdapter.getCheckedItemsMap() == null) {
            return;
        }
        // The checked map is keyed by row index, so the index-to-id map turns each key back into a
        // reminder id; for example, the entry (2, true) becomes a reminder with the id stored for
        // index 2 and status true.
        Map<Integer, String> indexIdMap = infoItemAdapter.getIndexIdMap();
        List<UserReminder> reminders = new LinkedList<>();
        for (Map.Entry<Integer, Boolean> entry : infoItemAdapter.getCheckedItemsMap().entrySet()) {
            reminders.add(new UserReminder(indexIdMap.get(entry.getKey()), null, entry.getValue()));
        }
        new UpdateChecklistTask(activity, new UpdateChecklistTask.Callback() {
            @Override
            public void onRecordsUpdated(Boolean status) {
                // A false status from the task means the records were not written.
                if (!status) {
                    Toast.makeText(activity, "Unable to save the checklist.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void errorHasOccurred(String errorMessage) {
                Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
            }
        }).execute(reminders);
    }

    private void showResetDialog() {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        ConfirmationDialog dialog = ConfirmationDialog.newInstance("Reset Checklist",
                "Untick every item of the checklist?", "Reset");
        dialog.setConfirmHandler(new ConfirmationDialog.ConfirmHandler() {
            @Override
            public void onConfirm() {
                // Nothing is saved on pause until the cleared list is loaded.
                infoItemAdapter = null;
                // The reset runs only after the user confirms in the dialog.
                new ResetChecklistTask(activity, new ResetChecklistTask.Callback() {
                    @Override
                    public void onRecordsUpdated(Boolean status) {
                        // Reloads so the list shows the cleared ticks.
                        loadChecklist();
                    }

                    @Override
                    public void errorHasOccurred(String errorMessage) {
                        Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
                    }
                }).execute();
            }
        });
        // The child fragment manager ties the dialog to this fragment rather than to the activity.
        dialog.show(getChildFragmentManager(), "ResetDialog");
    }
}
