/*
 * Shows a scrolling list of emergency contacts grouped under country headers, built from paired
 * string-array resources, and lets the user tap a row to pick one of its numbers and open the
 * phone dialer with it. onCreateView finds the ListView, and each onStart rebuilds the whole item
 * list and sets a new InfoItemAdapter on it. The click listener is handed to the adapter and reads
 * the clicked view's tag back as an EmergencyDetailItem. The comma-separated raw numbers are kept
 * on each item: they are joined with newlines for display and split again to fill the selection
 * dialog.
 */
package com.brinetia.typhoontracker.home.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.brinetia.typhoontracker.R;
import com.brinetia.typhoontracker.core.widgets.SelectionDialog;
import com.brinetia.typhoontracker.home.adapters.EmergencyDetailItem;
import com.brinetia.typhoontracker.home.adapters.InfoHeader;
import com.brinetia.typhoontracker.home.adapters.InfoItem;
import com.brinetia.typhoontracker.home.adapters.InfoItemAdapter;
import com.brinetia.typhoontracker.home.tasks.GetChecklistTask;
import com.brinetia.typhoontracker.home.tasks.ResetChecklistTask;
import com.brinetia.typhoontracker.home.tasks.UpdateChecklistTask;

import java.util.LinkedList;
import java.util.List;

public class EmergencyNumbersFragment extends Fragment {

    private static final String TAG = "InformationFragment";

    private ListView infoItemsListView;
    private InfoItemAdapter infoItemAdapter;

    private GetChecklistTask getChecklistTask;
    private ResetChecklistTask resetChecklistTask;
    private UpdateChecklistTask updateChecklistTask;

    /**
     * @return A new instance of fragment EmergencyNumbersFragment.
     */
    public static EmergencyNumbersFragment newInstance() {
        return new EmergencyNumbersFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.emergency_numbers_fragment_layout, container, false);
        // onStart sets the adapter on this field, so the view must be inflated here before the
        // list is loaded.
        infoItemsListView = (ListView) rootView.findViewById(R.id.emergencyNumbers_info_listView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getActivity() is null while the fragment is detached; in that case nothing is loaded,
        // because the resources and the listener both need the activity.
        final Activity activity = getActivity();
        if (activity != null) {
            loadEmergencyNumbers(activity);
        }
    }

    /**
     * A fresh item list, listener and adapter are built on every onStart, replacing whatever
     * adapter the ListView held before. The listener keeps the activity so it can start the dialer
     * and show toasts after a tap.
     */
    private void loadEmergencyNumbers(Activity activity) {
        List<InfoItem> infoItems = populateEmergencyNumbers();
        NumbersClickListener clickListener = new NumbersClickListener(activity);
        infoItemAdapter = new InfoItemAdapter(activity, infoItems, clickListener);
        infoItemsListView.setAdapter(infoItemAdapter);
    }

    /**
     * The rows appear in the order they are added here: each country header is followed directly
     * by the rows read from that country's group and numbers arrays. To add a country, add a
     * header and a matching pair of array resources in the same place in this sequence.
     */
    private List<InfoItem> populateEmergencyNumbers() {
        List<InfoItem> infoItems = new LinkedList<>();

        infoItems.add(new InfoHeader("Bangladesh"));
        infoItems.addAll(getEmergencyDetails(R.array.emergency_bangladesh_group_stringArray,
                R.array.emergency_bangladesh_numbers_stringArray));
        infoItems.add(new InfoHeader("China"));
        infoItems.addAll(getEmergencyDetails(R.array.emergency_china_group_stringArray,
                R.array.emergency_china_numbers_stringArray));
        infoItems.add(new InfoHeader("Hong Kong"));
        infoItems.addAll(getEmergencyDetails(R.array.emergency_hk_group_stringArray,
                R.array.emergency_hk_numbers_stringArray));
        infoItems.add(new InfoHeader("India"));
        infoItems.addAll(getEmergencyDetails(R.array.emergency_india_group_stringArray,
                R.array.emergency_india_numbers_stringArray));
        infoItems.add(new InfoHeader("Indonesia"));
        infoItems.addAll(getEmergencyDetails(R.array.emergency_indonesia_group_stringArray,
                R.array.emergency_indonesia_numbers_stringArray));
        infoItems.add(new InfoHeader("Japan"));
        infoItems.addAll(getEmergencyDetails(R.array.emergency_japan_group_stringArray,
                R.array.emergency_japan_numbers_stringArray));
        infoItems.add(new InfoHeader("Malaysia"));
        infoItems.addAll(getEmergencyDetails(R.array.emergency_malaysia_group_stringArray,
                R.array.emergency_malaysia_numbers_stringArray));
        infoItems.add(new InfoHeader("Myanmar"));
        infoItems.addAll(getEmergencyDetails(R.array.emergency_myanmar_group_stringArray,
                R.array.emergency_myanmar_numbers_stringArray));
        infoItems.add(new InfoHeader("North Korea"));
        infoItems.addAll(getEmergencyDetails(R.array.emergency_northKorea_group_stringArray,
                R.array.emergency_northKorea_numbers_stringArray));
        infoItems.add(new InfoHeader("Philippines"));
        infoItems.addAll(getEmergencyDetails(R.array.emergency_ph_group_stringArray,
                R.array.emergency_ph_numbers_stringArray));
        infoItems.add(new InfoHeader("Singapore"));
        infoItems.addAll(getEmergencyDetails(R.array.emergency_sg_group_stringArray,
                R.array.emergency_sg_numbers_stringArray));
        infoItems.add(new InfoHeader("South Korea"));
        infoItems.addAll(getEmergencyDetails(R.array.emergency_southKorea_group_stringArray,
                R.array.emergency_southKorea_numbers_stringArray));
        infoItems.add(new InfoHeader("Taiwan"));
        infoItems.addAll(getEmergencyDetails(R.array.emergency_taiwan_group_stringArray,
                R.array.emergency_taiwan_numbers_stringArray));
        infoItems.add(new InfoHeader("Thailand"));
        infoItems.addAll(getEmergencyDetails(R.array.emergency_thailand_group_stringArray,
                R.array.emergency_thailand_numbers_stringArray));
        infoItems.add(new InfoHeader("Vietnam"));
        infoItems.addAll(getEmergencyDetails(R.array.emergency_vietnam_group_stringArray,
                R.array.emergency_vietnam_numbers_stringArray));

        return infoItems;
    }

    /**
     * Pairs the i-th group label with the i-th numbers string. For example, groups {"Police",
     * "Fire"} and numbers {"110", "119,120"} give two rows, the second shown as "119\n120" while
     * keeping "119,120" as its raw numbers. Returns null when the fragment has no activity.
     */
    private List<InfoItem> getEmergencyDetails(int groupStringArrayResourceId, int numbersStringArrayResourceId) {
        Activity activity = getActivity();
        if (activity == null) {
            return null;
        }
        List<InfoItem> infoItems = new LinkedList<>();
        Resources res = activity.getResources();
        String[] groups = res.getStringArray(groupStringArrayResourceId);
        int numberGroups = groups.length;
        String[] numbers = res.getStringArray(numbersStringArrayResourceId);
        // If the two arrays differ in length, the country gets no rows at all rather than labels
        // paired with the wrong numbers.
        if (numberGroups == numbers.length) {
            for (int i = 0; i < numberGroups; i++) {
                String group = groups[i];
                String rawNumbers = numbers[i];
                String formattedNumbers = normalizeNumbers(rawNumbers);
                infoItems.add(new EmergencyDetailItem(null, group, formattedNumbers, rawNumbers));
            }
        }
        return infoItems;
    }

    /**
     * Turns a comma-separated list into one number per line, with no trailing newline: "911,112"
     * becomes "911\n112". String.split drops trailing empty entries, so "911," yields just "911",
     * and an empty input yields an empty string. Spaces around commas are kept as they are.
     */
    private String normalizeNumbers(String numbers) {
        StringBuilder numberBuilder = new StringBuilder();
        String[] numberArray = numbers.split(",");
        int length = numberArray.length;
        int i = 0;
        while (i < length) {
            numberBuilder.append(numberArray[i]);
            // The pre-increment both moves to the next entry and tests whether one follows, so a
            // newline goes only between entries.
            if (++i < length) {
                numberBuilder.append("\n");
            }
        }
        return numberBuilder.toString();
    }

    /**
     * Handles taps on list rows. Views whose tag is not an EmergencyDetailItem, such as headers,
     * are ignored.
     */
    private class NumbersClickListener implements View.OnClickListener {

        private final Activity activity;

        private NumbersClickListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            Object tag = view.getTag();
            if (tag != null && tag instanceof EmergencyDetailItem) {
                EmergencyDetailItem item = (EmergencyDetailItem) tag;
                String rawNumbers = item.getUnformattedNumbers();
                // The raw string is split the same way as in normalizeNumbers, so the dialog's
                // entries match the lines shown in the row.
                final String[] numbers = rawNumbers.split(",");
                SelectionDialog selectionDialog = SelectionDialog.newInstance(numbers);
                selectionDialog.setOnItemSelectedListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int positionSelected) {
                        try {
                            // The selected position is used as an index into the same array that
                            // was passed to the dialog.
                            String numberToCall = numbers[positionSelected];
                            // ACTION_DIAL opens the dialer with the number filled in; the user
                            // still has to place the call.
                            Intent callIntent = new Intent(Intent.ACTION_DIAL);
                            callIntent.setData(Uri.parse("tel:" + numberToCall));
                            activity.startActivity(callIntent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(activity, "Sorry. But your device cannot make any calls.", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                // The dialog is shown through this fragment's child fragment manager, under the
                // tag "CallDialog".
                selectionDialog.show(getChildFragmentManager(), "CallDialog");
            }
        }

    }

}
