/*
 * Shows the selected typhoon's detailed record as a list of header and value pairs. onAttach takes
 * the host as a TyphoonInfoProvider and onCreateView finds the list. onResume then reads the
 * provider's selected TyphoonRootData and sets a fresh InfoItemAdapter built by populateDetails.
 * populateDetails calls the TyphoonDetailed getters in a fixed order, and addDetail appends two
 * items per value. A non-null record therefore always gives 40 items (20 pairs), and a null record
 * gives 0.
 */
package com.brinetia.typhoontracker.home.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brinetia.typhoontracker.R;
import com.brinetia.typhoontracker.commons.models.TyphoonDetailed;
import com.brinetia.typhoontracker.commons.models.TyphoonRootData;
import com.brinetia.typhoontracker.home.adapters.InfoDetailItem;
import com.brinetia.typhoontracker.home.adapters.InfoHeader;
import com.brinetia.typhoontracker.home.adapters.InfoItem;
import com.brinetia.typhoontracker.home.adapters.InfoItemAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * The details page of a typhoon: each detailed value under its own header.
 */
public class TyphoonDetailsViewFragment extends Fragment {

    /**
     * Set in onAttach. onResume relies on it being non-null, which onAttach ensures by throwing
     * otherwise.
     */
    private TyphoonInfoProvider typhoonInfoProvider;
    private ListView detailsListView;

    public static TyphoonDetailsViewFragment newInstance() {
        return new TyphoonDetailsViewFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing here, at attach time, shows a host without the interface as soon as the fragment
        // is added, not later in onResume.
        if (!(context instanceof TyphoonInfoProvider)) {
            throw new IllegalArgumentException("Activity must implement the required interface.");
        }
        typhoonInfoProvider = (TyphoonInfoProvider) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.typhoon_details_view_fragment_layout, container, false);
        detailsListView = (ListView) view.findViewById(R.id.typhoonDetailsViewFragment_details_listView);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume, so the list matches the provider's current selection.
        FragmentActivity activity = getActivity();
        TyphoonRootData typhoonRootData = typhoonInfoProvider.getSelectedTyphoonRootData();
        // With no root data selected yet, the adapter is left as it was, so the list keeps its
        // earlier rows or stays empty.
        if (typhoonRootData != null && activity != null) {
            // A root data whose detailed record is null gives an empty list through
            // populateDetails.
            TyphoonDetailed detailed = typhoonRootData.getTyphoon().getDetailed();
            detailsListView.setAdapter(new InfoItemAdapter(activity, populateDetails(detailed), null));
        }
    }

    private List<InfoItem> populateDetails(TyphoonDetailed detailed) {
        // Items are only appended at the end, so the list keeps the header-then-value order of the
        // calls below.
        List<InfoItem> infoItems = new LinkedList<>();
        if (detailed == null) {
            return infoItems;
        }
        addDetail(infoItems, "Birth", detailed.getBirth());
        addDetail(infoItems, "Death", detailed.getDeath());
        addDetail(infoItems, "Lifetime", detailed.getLifeTime());
        addDetail(infoItems, "Lifetime (JMA)", detailed.getLifeTimeJMA());
        addDetail(infoItems, "Minimum Pressure", detailed.getMinPressure());
        addDetail(infoItems, "Maximum Wind", detailed.getMaxWind());
        addDetail(infoItems, "Largest Storm Wind Radius", detailed.getLargeStormWindRadius());
        addDetail(infoItems, "Largest Storm Wind Diameter", detailed.getLargeStormWindDiameter());
        addDetail(infoItems, "Largest Gale Wind Radius", detailed.getLargeGaleWindRadius());
        addDetail(infoItems, "Largest Gale Wind Diameter", detailed.getLargeGaleWindDiameter());
        addDetail(infoItems, "Length of Movement", detailed.getLengthOfMovement());
        addDetail(infoItems, "Average Speed", detailed.getAvgSpeed());
        // Array values are joined with ", ", so {"A", "B"} becomes "A, B". A null array stays
        // null, and addDetail then shows "-".
        addDetail(infoItems, "Range of Movement", join(detailed.getRangeOfMovement()));
        addDetail(infoItems, "Wind Flux", detailed.getWindFlux());
        addDetail(infoItems, "Accumulated Cyclone Energy", detailed.getAccumulatedCycloneEnergy());
        addDetail(infoItems, "Power Dissipation Index", detailed.getPowerDissipationIndex());
        addDetail(infoItems, "Maximum Pressure Drop", join(detailed.getMaxPressureDrop()));
        addDetail(infoItems, "Data Start", detailed.getDataStart());
        addDetail(infoItems, "Data End", detailed.getDataEnd());
        addDetail(infoItems, "Data Duration", detailed.getDataDuration());
        return infoItems;
    }

    /**
     * A missing value is shown as "-".
     */
    private void addDetail(List<InfoItem> infoItems, String header, String value) {
        infoItems.add(new InfoHeader(header));
        // Each header is paired with exactly one value row, even when the value is absent. The
        // first argument of InfoDetailItem is null here.
        infoItems.add(new InfoDetailItem(null, value != null ? value : "-"));
    }

    private String join(String[] values) {
        // An empty array joins to an empty string, which addDetail shows as it is, not as "-".
        return values != null ? TextUtils.join(", ", values) : null;
    }
}
