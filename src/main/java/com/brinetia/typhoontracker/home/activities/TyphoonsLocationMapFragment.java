/*
 * Shows a Google map with a marker for each typhoon in a fetched feed, plus two shaded circles for
 * its wind radii. onCreateView adds a child map fragment, and its getMapAsync callback leads
 * through onMapReady to setUpMapIfNeeded. That method keeps the map, pads it and starts
 * GetRssjInfoTask. For every item in the returned feed a GetTyphoonDetailsTask is started, and
 * each of its results passes the typhoon's name, latest position and two radii to plotTyphoon.
 * Each plot also moves the camera, so the view ends on whichever typhoon is plotted last.
 */
package com.brinetia.typhoontracker.home.activities;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brinetia.typhoontracker.R;
import com.brinetia.typhoontracker.commons.models.RssjFeedRootData;
import com.brinetia.typhoontracker.commons.models.Typhoon;
import com.brinetia.typhoontracker.commons.models.TyphoonDetailed;
import com.brinetia.typhoontracker.commons.models.TyphoonOverview;
import com.brinetia.typhoontracker.commons.models.geojson.Feature;
import com.brinetia.typhoontracker.commons.models.geojson.GeoJsonData;
import com.brinetia.typhoontracker.home.tasks.GetRssjInfoTask;
import com.brinetia.typhoontracker.home.tasks.GetTyphoonDetailsTask;
import com.brinetia.typhoontracker.home.tasks.TyphoonDetails;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;

public class TyphoonsLocationMapFragment extends Fragment implements View.OnClickListener, OnMapReadyCallback {
    @SuppressWarnings("unused")
    private static final String TAG = "TyphoonsLocationMap";
    private TyphoonInfoProvider typhoonInfoProvider;
    private SupportMapFragment supportMapFragment;
    /**
     * Holds only the most recently started details task, because the loop in setUpMapIfNeeded
     * overwrites it for each feed item.
     */
    private GetTyphoonDetailsTask getTyphoonDetailsTask;
    private GetRssjInfoTask getRssjInfoTask;
    /**
     * Set in setUpMapIfNeeded before any task starts; plotTyphoon draws onto it and is reached
     * only from those tasks' callbacks.
     */
    private GoogleMap googleMap;

    public static TyphoonsLocationMapFragment newInstance() {
        return new TyphoonsLocationMapFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.typhoon_locations_map_fragment_layout, container, false);

        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction fragmentTransaction;
        // The field survives the view being recreated, so this check stops a second map fragment
        // being added and a second map callback being requested.
        if (supportMapFragment == null) {
            supportMapFragment = SupportMapFragment.newInstance();
            // The map does not come back here; it arrives later through onMapReady.
            supportMapFragment.getMapAsync(this);
            fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.add(R.id.typhoonLocationsMapFragment_mapContainer_frameLayout, supportMapFragment);
            fragmentTransaction.commit();
        }
        return view;
    }

    private void setUpMapIfNeeded(GoogleMap googleMap) {
        if (googleMap != null) {
            this.googleMap = googleMap;
            final Activity activity = getActivity();
            // The activity supplies the display metrics and the toast, so nothing is loaded while
            // the fragment has no activity.
            if (this.googleMap != null && activity != null) {
                // Converts 80 dp to pixels for this screen; at a density of 2.0 that is 160 px,
                // rounded to 160.
                float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80,
                    activity.getResources().getDisplayMetrics());
                // Top padding moves the map's controls, and the point the camera centres on, below
                // the top 80 dp of the map view.
                this.googleMap.setPadding(0, Math.round(px), 0, 0);

                getRssjInfoTask = new GetRssjInfoTask(getContext(), new GetRssjInfoTask.GetRssjInfoTaskCallback() {
                    @Override
                    public void onInfoRetrieve(RssjFeedRootData info) {
                        // A null feed ends here with no markers and no message.
                        if (info == null)
                            return;

                        List<TyphoonOverview> typhoonOverviews = info.getChannel().getItems();
                        // A missing or empty item list takes the else branch and shows the
                        // no-typhoon toast instead.
                        if (typhoonOverviews != null && typhoonOverviews.size() > 0) {

                            for (final TyphoonOverview typhoonOverview : typhoonOverviews) {
                                // Each feed item gets its own task and callback, so each typhoon
                                // is plotted when its own result arrives.
                                getTyphoonDetailsTask = new GetTyphoonDetailsTask(getActivity(), new GetTyphoonDetailsTask.GetTyphoonDetailsCallback() {
                                    @Override
                                    public void onInfoRetrieve(TyphoonDetails typhoonDetails) {
                                        System.out.println(typhoonDetails.toString());
                                        // The details wrapper nests a typhoon that holds both the
                                        // name in its properties and the detailed fields read
                                        // below for the radii.
                                        final Typhoon typhoon = typhoonDetails.getTyphoon().getTyphoon();
                                        final String typhoonName = typhoon.getProperties().getName();
                                        TyphoonDetailed detailed = typhoon.getDetailed();
                                        final GeoJsonData geoJsonData = typhoonDetails.getGeoJsonData();

                                        // Without track data this typhoon is skipped and nothing
                                        // is drawn for it.
                                        if (geoJsonData != null) {
                                            List<Feature> features = geoJsonData.getFeatures();
                                            int featureSize = features.size();
                                            // The last feature in the collection is taken as the
                                            // position to plot.
                                            Feature feature = features.get(featureSize - 1);
                                            List<Double> coordinates = feature.getGeometry().getCoordinates();
                                            // GeoJSON orders a point as longitude then latitude,
                                            // so index 0 is the longitude.
                                            Double longitude = coordinates.get(0);
                                            Double latitude = coordinates.get(1);

                                            String stormWindRadius = detailed.getLargeStormWindRadius();
                                            String galeWindRadius = detailed.getLargeGaleWindRadius();

                                            // parseRadius turns each radius text into the whole
                                            // number plotTyphoon treats as kilometres; a text
                                            // without a number gives 0 and a circle of radius 0.
                                            plotTyphoon(typhoonName, latitude, longitude, parseRadius(stormWindRadius), parseRadius(galeWindRadius));
                                        }
                                    }

                                    @Override
                                    public void errorHasOccurred(String errorMessage) {

                                    }
                                });

                                getTyphoonDetailsTask.execute(typhoonOverview);
                            }

                        } else {
                            Toast.makeText(activity, "No Typhoon in the Asia-Pacific right now. Stay Safe.", Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void errorHasOccurred(String errorMessage) {
                        // A failed feed download shows the task's message, and no markers are
                        // drawn.
                        Toast.makeText(getContext(), errorMessage, Toast.LENGTH_LONG).show();
                    }
                });

                // Starts the feed download; all the code above runs only when the task reports
                // back.
                getRssjInfoTask.execute();

            }
        }
    }

    /**
     * Takes the number after the last slash, up to the next space. For example "A / 300 km" gives
     * " 300 km", then "300 km", then 300. With no slash the whole text is read, and a part that
     * is not a number gives 0.
     */
    private int parseRadius(String radius) {
        String[] parts = radius.split("/");
        try {
            return Integer.parseInt(parts[parts.length - 1].trim().split(" ")[0]);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void onStart() {
        super.onStart();
    }

    public void onResume() {
        super.onResume();
        // Same guard as in onCreateView: a map fragment is created and added only while the field
        // is still null.
        if (supportMapFragment == null) {
            FragmentManager fm = getChildFragmentManager();

            FragmentTransaction fragmentTransaction;
            supportMapFragment = SupportMapFragment.newInstance();
            supportMapFragment.getMapAsync(this);
            fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.add(R.id.typhoonMapFragment_mapContainer_frameLayout, supportMapFragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Called by the map fragment once getMapAsync has a map ready.
        setUpMapIfNeeded(googleMap);
    }

    /**
     * Adds a titled marker at the position, a dark circle for the storm radius and a light grey
     * circle for the gale radius, then animates the camera there.
     */
    private void plotTyphoon(String typhoonName, double latitude, double longitude, int stormRadiusInKm, int galeRadiusInKm) {
        LatLng latLng = new LatLng(latitude, longitude);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.title(typhoonName);
        googleMap.addMarker(markerOptions);


        CircleOptions circleOptions = new CircleOptions();
        circleOptions.center(latLng);
        // Map circles take metres, so kilometres are multiplied by 1000; 300 km gives 300000.
        circleOptions.radius(stormRadiusInKm * 1000);
        // Alpha 180 of 255 leaves the fill partly see-through so the map shows beneath it; the
        // stroke uses the same colour at full alpha.
        circleOptions.fillColor(Color.argb(180, 50, 52, 51));
        circleOptions.strokeWidth(1);
        circleOptions.strokeColor(Color.argb(255, 50, 52, 51));
        googleMap.addCircle(circleOptions);

        circleOptions = new CircleOptions();
        circleOptions.center(latLng);
        circleOptions.radius(galeRadiusInKm * 1000);
        circleOptions.fillColor(Color.argb(180, 192, 188, 185));
        circleOptions.strokeWidth(1);
        circleOptions.strokeColor(Color.argb(255, 192, 188, 185));
        googleMap.addCircle(circleOptions);

        // Zoom level 5 centred on the typhoon; the move takes 200 ms, and its finish and cancel
        // callbacks do nothing.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 5);

        googleMap.animateCamera(cameraUpdate, 200, new GoogleMap.CancelableCallback() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onCancel() {

            }
        });
    }
}
