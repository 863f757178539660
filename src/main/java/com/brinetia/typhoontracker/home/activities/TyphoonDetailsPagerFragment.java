/*
 * Hosts the typhoon detail pages: on each resume it fetches details for the typhoon currently
 * selected in the host activity, stores the results back into that activity, and only then fills a
 * ViewPager with the detail screens. The host must implement TyphoonInfoProvider, which holds the
 * shared state: the selected typhoon, its root data, its GeoJSON and its forecasts. A spinner
 * stands in for the details while the fetch runs, and the fetch is cancelled on pause. The
 * selected typhoon is saved in the instance state and restored into the provider when the view is
 * rebuilt.
 */
package com.brinetia.typhoontracker.home.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.brinetia.typhoontracker.R;
import com.brinetia.typhoontracker.commons.models.TyphoonOverview;
import com.brinetia.typhoontracker.commons.models.TyphoonRootData;
import com.brinetia.typhoontracker.commons.models.geojson.Forecast;
import com.brinetia.typhoontracker.commons.models.geojson.ForecastData;
import com.brinetia.typhoontracker.commons.models.geojson.GeoJsonData;
import com.brinetia.typhoontracker.home.adapters.TyphoonDetailsPagerAdapter;
import com.brinetia.typhoontracker.home.tasks.GetTyphoonDetailsTask;
import com.brinetia.typhoontracker.home.tasks.TyphoonDetails;

import java.util.List;

public class TyphoonDetailsPagerFragment extends Fragment implements ViewPager.OnPageChangeListener {
    private static final String TYPHOON_INFO_BUNDLE_KEY = "typhoon-info";
    /**
     * Key of the nested bundle that wraps the saved typhoon inside outState; onSaveInstanceState
     * writes it and onCreateView reads it back.
     */
    private static final String BUNDLE_KEY_SUPER = "SUPER";
    private LinearLayout typhoonDetailsContainerLayout;
    private ViewPager viewPager;
    private ProgressBar loadingProgressBar;

    /**
     * The host activity, cast in onAttach; onCreateView and onResume rely on it being set from
     * then on.
     */
    private TyphoonInfoProvider typhoonInfoProvider;
    private TyphoonDetailsPagerAdapter typhoonDetailsPagerAdapter;

    private GetTyphoonDetailsTask getTyphoonDetailsTask;

    public TyphoonDetailsPagerFragment() {

    }

    public static TyphoonDetailsPagerFragment newInstance() {
        return new TyphoonDetailsPagerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.typhoon_details_pager_fragment_layout, container, false);
        typhoonDetailsContainerLayout = view.findViewById(R.id.typhoonDetailsPagerFragment_detailsLayout_linearLayout);
        viewPager = view.findViewById(R.id.typhoonDetailsPagerFragment_screens_viewPager);
        loadingProgressBar = view.findViewById(R.id.typhoonDetailsPagerFragment_loading_progressBar);
        // On recreation, the saved overview is pushed back into the provider before onResume reads
        // it to start the fetch; onAttach runs before onCreateView, so the provider is already set
        // at this point.
        if(savedInstanceState != null) {
            Bundle bundle = savedInstanceState.getBundle(BUNDLE_KEY_SUPER);
            if(bundle != null) {
                TyphoonOverview typhoonOverview = (TyphoonOverview) bundle.getSerializable(TYPHOON_INFO_BUNDLE_KEY);
                typhoonInfoProvider.setSelectedTyphoon(typhoonOverview);
            }
        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement TyphoonInfoProvider fails at attach time rather than
        // later, at first use.
        if(context instanceof TyphoonInfoProvider) {
            typhoonInfoProvider = (TyphoonInfoProvider) context;
        } else {
            throw new IllegalArgumentException("Activity must implement the required interface.");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity activity = getActivity();
        if(activity != null) {
            // The details stay hidden and the spinner shows until the callback below swaps them;
            // every resume starts a new fetch.
            typhoonDetailsContainerLayout.setVisibility(View.GONE);
            loadingProgressBar.setVisibility(View.VISIBLE);

            getTyphoonDetailsTask = new GetTyphoonDetailsTask(activity, new GetTyphoonDetailsTask.GetTyphoonDetailsCallback() {
                @Override
                public void onInfoRetrieve(TyphoonDetails typhoonDetails) {
                    // A null result counts as missing data rather than an error; both outcomes
                    // leave the spinner and the details hidden, but only an error shows the task's
                    // own message.
                    if(typhoonDetails != null) {
                        TyphoonRootData typhoonRootData = typhoonDetails.getTyphoon();
                        typhoonInfoProvider.setSelectedTyphoonRootData(typhoonRootData);

                        GeoJsonData geoJsonData = typhoonDetails.getGeoJsonData();
                        typhoonInfoProvider.setGeoJsonData(geoJsonData);

                        List<Forecast> forecasts = typhoonDetails.getForecasts();
                        ForecastData forecastData = new ForecastData(forecasts);
                        typhoonInfoProvider.setForecasts(forecastData);

                        // The pager is built only after the provider has received the root data,
                        // GeoJSON and forecasts set just above.
                        initializeTyphoonPagerViews();
                        typhoonDetailsContainerLayout.setVisibility(View.VISIBLE);
                        loadingProgressBar.setVisibility(View.GONE);
                    } else {
                        Toast.makeText(activity, "No information retrieved for this Typhoon.", Toast.LENGTH_LONG).show();
                        typhoonDetailsContainerLayout.setVisibility(View.GONE);
                        loadingProgressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void errorHasOccurred(String message) {
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                    typhoonDetailsContainerLayout.setVisibility(View.GONE);
                    loadingProgressBar.setVisibility(View.GONE);
                }
            });
            // The fetch uses whatever the provider holds as the selected typhoon, which may have
            // been restored in onCreateView.
            getTyphoonDetailsTask.execute(typhoonInfoProvider.getSelectedTyphoon());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(getTyphoonDetailsTask != null) {
            // The cancelled task stays in the field; the next onResume replaces it with a new one.
            getTyphoonDetailsTask.cancel(true);
        }
    }

    private void initializeTyphoonPagerViews() {
        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than to the activity's.
        FragmentManager fragmentManager = getChildFragmentManager();
        typhoonDetailsPagerAdapter = new TyphoonDetailsPagerAdapter(fragmentManager);
        if(viewPager != null && typhoonDetailsPagerAdapter != null) {
            viewPager.setAdapter(typhoonDetailsPagerAdapter);
            // Removed first, so a repeated resume registers this fragment once.
            viewPager.removeOnPageChangeListener(this);
            viewPager.addOnPageChangeListener(this);
            // Keeps one page built on each side of the current one, so a neighbouring page is
            // already in place when the user swipes.
            viewPager.setOffscreenPageLimit(1);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle bundle = new Bundle();
        // Only the selected overview is saved; the root data, GeoJSON and forecasts are fetched
        // again on the next resume.
        bundle.putSerializable(TYPHOON_INFO_BUNDLE_KEY, typhoonInfoProvider.getSelectedTyphoon());
        outState.putBundle(BUNDLE_KEY_SUPER, bundle);
    }

    /**
     * The page-change callbacks are required by the listener interface but take no action.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
