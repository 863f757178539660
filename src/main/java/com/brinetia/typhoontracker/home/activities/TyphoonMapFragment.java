package com.brinetia.typhoontracker.home.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.brinetia.typhoontracker.R;
import com.brinetia.typhoontracker.commons.constants.AnimateSpeed;
import com.brinetia.typhoontracker.commons.models.Typhoon;
import com.brinetia.typhoontracker.commons.models.TyphoonProperties;
import com.brinetia.typhoontracker.commons.models.TyphoonRootData;
import com.brinetia.typhoontracker.commons.models.geojson.Feature;
import com.brinetia.typhoontracker.commons.models.geojson.Forecast;
import com.brinetia.typhoontracker.commons.models.geojson.ForecastData;
import com.brinetia.typhoontracker.commons.models.geojson.GeoJsonData;
import com.brinetia.typhoontracker.commons.models.geojson.Properties;
import com.brinetia.typhoontracker.core.ui.BasicListable;
import com.brinetia.typhoontracker.core.ui.Listable;
import com.brinetia.typhoontracker.core.ui.ListableItemFragment;
import com.brinetia.typhoontracker.core.utilities.DateFormatEnum;
import com.brinetia.typhoontracker.core.utilities.DateFormatter;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * The fragment for the Map
 *
 */
public class TyphoonMapFragment extends  Fragment implements View.OnClickListener, OnMapReadyCallback {

    /**
     * Log tag shared by all debug output from this fragment.
     */
    private static final String TAG = "MapFragment";
    // Typhoon Info provider
    private TyphoonInfoProvider typhoonInfoProvider;
    // Google Map
    private GoogleMap googleMap;
    // Control image views
    private ImageView playImageView, restartImageView, shareImageView, speedImageView;
    // Google Map
    private SupportMapFragment supportMapFragment;
    // Animation speed, set default to meedium.
    private int currentAnimateSpeed = AnimateSpeed.MEDIUM.getSpeed();
    // Flag for playing state
    private boolean isPlaying;
    // Flag for state of the play.
    private boolean isFinishedPlaying;
    // Current play index
    private int currentPlayIndex;
    // Whether currentPlayIndex points into the forecast list rather than the track
    private boolean isPlayingForecast;
    // Coordinate's feature size
    private int featureSize;

    // Forecasts list size
    private int forecastSize;

    /**
     * The last point that finished animating, shared by track and forecast playback. A new point
     * equal to it is skipped, except the track's last point, so a forecast that starts where the
     * track ended does not repeat that spot. Both start at 0,0, so a first point at exactly 0,0 is
     * skipped too.
     */
    private double prevLatitude = 0;
    private double prevLongitude = 0;
    // Determine typhoon name
    private String typhoonName = null;
    // Feature list
    private List<Feature> featureList;
    // Forecast list
    private List<Forecast> forecastList;

    /**
     * Creates an instance of this fragment
     */
    public static TyphoonMapFragment newInstance() {

        // The fragment needs no arguments. All data comes from the host's TyphoonInfoProvider on
        // resume.
        return new TyphoonMapFragment();
    }

    /**
     * Default constructor
     */
    public TyphoonMapFragment() {
    }

    /**
     * Used to cast the activity class to the provide class.
     * @param context to cast.
     */
    @Override
    public void onAttach(Context context) {

        super.onAttach(context);

        // The host must implement TyphoonInfoProvider. Failing here at attach time surfaces a
        // wrong host at once, rather than later when onResume first reads from the provider.
        if (!(context instanceof TyphoonInfoProvider)) {
            throw new IllegalArgumentException("Activity must implement the required interface.");
        }

        typhoonInfoProvider = (TyphoonInfoProvider) context;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstance) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = layoutInflater.inflate(R.layout.typhoon_map_fragment_layout, container, false);
        shareImageView = (ImageView) rootView.findViewById(R.id.typhoonMapFragment_share_imageView);
        shareImageView.setOnClickListener(this);
        restartImageView = (ImageView) rootView.findViewById(R.id.typhoonMapFragment_restart_imageView);
        restartImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                restartTyphoonTrackAnimation();
            }
        });
        playImageView = (ImageView) rootView.findViewById(R.id.typhoonMapFragment_play_imageView);
        playImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                performPlayPauseTrackAnimation();
            }
        });
        speedImageView = (ImageView) rootView.findViewById(R.id.typhoonMapFragment_speed_imageView);
        speedImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSpeedSelection();
            }
        });

        // The child map fragment is created once per fragment instance. The null check stops a
        // recreated view from adding a second map. onMapReady arrives later, after the transaction
        // has run.
        if (supportMapFragment == null) {
            supportMapFragment = SupportMapFragment.newInstance();
            supportMapFragment.getMapAsync(this); // Init Google Map
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.typhoonMapFragment_mapContainer_frameLayout, supportMapFragment);
            fragmentTransaction.commit();
        }

        return rootView;
    }

    /**
     * Function to setup the map if needed.
     */
    private void setUpMapIfNeeded(GoogleMap map) {

        // Only set up when a map is given.
        if (map != null) {
            googleMap = map;
            Activity activity = getActivity();
            if (googleMap != null && activity != null) {
                // Converts 80dp to pixels for the screen density; at density 2.0 this gives 160px.
                // The top padding keeps map UI and the camera centre out of that top band.
                float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, activity.getResources()
                        .getDisplayMetrics());
                googleMap.setPadding(0, Math.round(height), 0, 0);
            }
        }

    }

    @Override
    public void onStart() {

        super.onStart();

    }

    @Override
    public void onResume() {

        super.onResume();

        // Setup map fragment if not yet created.
        if (supportMapFragment == null) {
            supportMapFragment = SupportMapFragment.newInstance();
            supportMapFragment.getMapAsync(this);
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.typhoonMapFragment_mapContainer_frameLayout, supportMapFragment);
            fragmentTransaction.commit();
        }

        // Get selected typhoon information.
        TyphoonRootData typhoonRootData = typhoonInfoProvider.getSelectedTyphoonRootData();
        // The data is read again on every resume, so a changed selection is picked up. A missing
        // name becomes "", and missing lists give a size of 0, which the playback guards treat as
        // nothing to play.
        Typhoon typhoon = typhoonRootData != null ? typhoonRootData.getTyphoon() : null;
        TyphoonProperties typhoonProperties = typhoon != null ? typhoon.getProperties() : null;
        typhoonName = typhoonProperties != null ? typhoonProperties.getName() : "";

        GeoJsonData geoJsonData = typhoonInfoProvider.getGeoJsonData();
        featureList = geoJsonData != null ? geoJsonData.getFeatures() : null;
        featureSize = featureList != null ? featureList.size() : 0;

        ForecastData forecasts = typhoonInfoProvider.getForecasts();
        forecastList = forecasts != null ? forecasts.getForecasts() : null;
        forecastSize = forecastList != null ? forecastList.size() : 0;
    }

    /**
     * Restart animation
     */
    private void restartTyphoonTrackAnimation() {

        // Restart clears every marker and circle, then plays from the first track point. With no
        // track points it only clears the map.
        Log.d(TAG, "Is GoogleMap null? " + (googleMap == null));
        if (googleMap != null) {
            googleMap.clear();
            if (featureSize > 0) {
                playImageView.setImageResource(R.drawable.ic_action_pause);
                currentPlayIndex = 0;
                isFinishedPlaying = false;
                moveAndAnimate(0);
            }
        } else {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                Toast.makeText(activity,
                        "Map service is unavailable. Try again later.", Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Handles the play/pause event of the animation
     */
    private void performPlayPauseTrackAnimation() {
        // isPlaying stays true after playback ends, so the next press replays from the start. A
        // press during playback calls stopAnimation, which makes the running callback's onCancel
        // clear isPlaying. The following press then resumes at currentPlayIndex.
        if (googleMap != null) {
            if (isPlaying) {
                //if user clicks play on the same location or finished playing and user chooses to replay it
                if (isFinishedPlaying) {
                    googleMap.clear();
                    playImageView.setImageResource(R.drawable.ic_action_pause);
                    currentPlayIndex = 0;
                    isFinishedPlaying = false;
                    moveAndAnimate(0);
                } else {
                    googleMap.stopAnimation();
                }
            } else {
                playImageView.setImageResource(R.drawable.ic_action_pause);
                // Resuming stays within the list that was playing; an index past its end plays
                // nothing.
                if (isPlayingForecast) {
                    if (forecastSize > currentPlayIndex) {
                        moveAndAnimateForecast(currentPlayIndex);
                    }
                } else if (featureSize > currentPlayIndex) {
                    moveAndAnimate(currentPlayIndex);
                }
            }
        } else {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                Toast.makeText(activity,
                        "Map service is unavailable. Try again later.", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * A function to handle animation on Google Map. The animation is executed based on
     * latitude and longitude.
     *
     * @param i index of the coordinate to plot
     */
    private void moveAndAnimate(final int i) {

        // Plays one track point per call. The next point starts from the camera callback's
        // onFinish, so points run one after another, never in a loop. Repeated points are skipped
        // by calling straight on to the next one.
        isPlaying = true;
        isPlayingForecast = false;
        currentPlayIndex = i;
        // get coordinates
        Feature feature = featureList.get(i);

        Properties geoJsonProperties = feature.getProperties();
        String classType = geoJsonProperties != null ? geoJsonProperties.getClassType() : "";
        String displayTime = geoJsonProperties != null ? geoJsonProperties.getDisplayTime() : "";
        String formattedDisplayTime = formatGeoJsonDateToLocalDate(displayTime);
        // GeoJSON stores positions longitude first, then latitude.
        List<Double> coordinates = feature.getGeometry().getCoordinates();
        // Retrieve the longitude and latitude
        final double longitude = coordinates.get(0);
        final double latitude = coordinates.get(1);

        Log.d(TAG, "LatLng : " + latitude + "-" + longitude + " Prev:" + prevLatitude + "-" + prevLongitude);
        // Valid only if the previous coordinates have been modified, otherwise skip animation for
        // this coordinate. The last one is always animated, since its onFinish ends the track.
        if (!(longitude == prevLongitude && latitude == prevLatitude) || featureSize - 1 == i) {
            final LatLng dest = new LatLng(latitude, longitude);
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.icon(getDescriptor(classType));
            markerOptions.position(dest);
            if (typhoonName != null && !typhoonName.isEmpty()) {
                markerOptions.title(typhoonName + " at " + formattedDisplayTime);
            } else {
                markerOptions.title(formattedDisplayTime);
            }

            googleMap.addMarker(markerOptions);
            // Animate camera
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(dest, 5),
                    currentAnimateSpeed, new GoogleMap.CancelableCallback() {

                        @Override
                        public void onFinish() {
                            // set previous points to current.
                            // continue to next coordinate.
                            prevLatitude = latitude;
                            prevLongitude = longitude;
                            moveToNextCoordinate(i);
                            // Only the last index reaches this branch with nothing left to
                            // animate. For earlier points, moveToNextCoordinate has already
                            // started the next animation. From here the forecast continues when
                            // there is one; otherwise playback is marked finished.
                            if (featureSize - 1 == i) {

                                // check if forecast should be played, play only if there are forecast
                                if (forecastList != null && !forecastList.isEmpty()) {

                                    currentPlayIndex = 0;
                                    moveAndAnimateForecast(0);
                                } else {
                                    isFinishedPlaying = true;
                                    playImageView.setImageResource(R.drawable.ic_action_play);

                                }
                            }
                        }

                        @Override
                        public void onCancel() {

                            // Reached when the animation is interrupted, for example through
                            // stopAnimation on pause. prevLatitude and prevLongitude are left as
                            // they were, so a resume does not skip this point.
                            isPlaying = false;
                            playImageView.setImageResource(R.drawable.ic_action_play);
                        }
                    });
        } else {
            moveToNextCoordinate(i);
        }

    }

    /**
     * A function to handle animation on Google Map. The animation is executed based on
     * latitude and longitude.
     *
     * @param i index of the forecast to plot
     */
    private void moveAndAnimateForecast(final int i) {

        // Same stepping as the track, plus a circle for the forecast radius. The index is shared
        // with track playback.
        isPlaying = true;
        isPlayingForecast = true;
        currentPlayIndex = i;
        // get forecast
        Forecast forecast = forecastList.get(i);

        final double latitude = forecast.getLatitude();
        final double longitude = forecast.getLongitude();
        String classType = forecast.getType();

        String displayTime = forecast.getForecastDate();
        String formattedDisplayTime = formatGeoJsonDateToLocalDate(displayTime);
        // Kilometres to metres for CircleOptions; for example 150 km becomes 150000 m.
        final int radiusInMeters = forecast.getRadiusKm() * 1000;

        // The finished state and play icon are set as soon as the last forecast point starts,
        // before its camera animation ends.
        if (forecastSize - 1 == i) {

            isFinishedPlaying = true;
            playImageView.setImageResource(R.drawable.ic_action_play);
        }

        // Valid only if the previous coordinates have been modified, otherwise skip animation for this coordinate.
        if (!(longitude == prevLongitude && latitude == prevLatitude)) {

            final LatLng latLng = new LatLng(latitude, longitude);

            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.icon(getDescriptor(classType));
            markerOptions.position(latLng);
            markerOptions.title(typhoonName + " forecast at " + formattedDisplayTime);

            googleMap.addMarker(markerOptions);

            //Instantiating CircleOptions to draw a circle around the marker
            CircleOptions circleOptions = new CircleOptions();
            circleOptions.center(latLng);
            circleOptions.radius(radiusInMeters);
            // Alpha 20 of 255 is about 8% opacity. Fill and stroke share this colour, so
            // overlapping circles build up only slowly.
            circleOptions.fillColor(Color.argb(20, 0, 11, 255));
            circleOptions.strokeWidth(1f);
            circleOptions.strokeColor( Color.argb(20, 0, 11, 255));
            googleMap.addCircle(circleOptions);

            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 5),
                    currentAnimateSpeed, new GoogleMap.CancelableCallback() {

                        @Override
                        public void onFinish() {
                            // set previous points to current.
                            // continue to next coordinate.
                            prevLatitude = latitude;
                            prevLongitude = longitude;
                            moveToNextForecastCoordinate(i);


                        }

                        @Override
                        public void onCancel() {

                            isPlaying = false;
                            playImageView.setImageResource(R.drawable.ic_action_play);
                        }
                    });

        } else {
            moveToNextForecastCoordinate(i);
        }

    }


    /**
     * This function will format the source date to a valid date/time format.
     * Refer to DateFormatEnum for the supported formats.
     *
     * @param date to format.
     * @return the formatted date, the original date if it cannot be formatted, or null if it is empty.
     */
    private String formatGeoJsonDateToLocalDate(final String date) {

        // Returns the input unchanged when it cannot be parsed, and null for null or empty input.
        String formattedDate = date;

        if (formattedDate != null && !formattedDate.isEmpty()) {
            try {

                // Parse the date in the GeoJSON format.
                Date geoDate = DateFormatter.formatDateTime(formattedDate, DateFormatEnum.GEOJSON_DATE_FORMAT);
                // Treated the first run of the formatted date as timestamp.
                Long lastUpdateTimestamp = geoDate.getTime();
                // massage the date to a user-friendly format
                formattedDate = DateFormatter.formatDateTime(lastUpdateTimestamp,
                        DateFormatEnum.CONCISE_DATE_TIME_FORMAT);
            } catch (IllegalArgumentException iae) {
            }
            // General formatting exception.
            catch (Exception oe) {

                oe.printStackTrace();
            }
            return formattedDate;
        }

        return null;
    }

    /**
     * A dialog to display to user to change the animation speed
     */
    private void showSpeedSelection() {
        // List positions follow AnimateSpeed.values() order. That lets the selected position map
        // straight back through setSpeedIndex.
        ListableItemFragment listableItemFragment = new ListableItemFragment();
        listableItemFragment.setListableItems(getSpeedList());
        listableItemFragment.setDefaultPosition(getCurrentSpeedIndex());
        listableItemFragment.setTitle("Set animation speed");
        listableItemFragment.setOnItemSelectedListener(new OnSpeedSelectedListener());
        listableItemFragment.show(getChildFragmentManager(), null);
    }

    /**
     * A function to handle next coordinates
     *
     * @param i index of the current coordinate
     */
    private void moveToNextCoordinate(int i) {
        // if the next coordinate still has element, go ahead plot it.
        if (i + 1 < featureSize) {
            moveAndAnimate(i + 1);
        }else{
            Log.d(TAG, "no more move...");
        }
    }

    /**
     * A function to handle next coordinates
     *
     * @param i index of the current forecast
     */
    private void moveToNextForecastCoordinate(int i) {
        // if the next coordinate still has element, go ahead plot it.
        Log.d(TAG, "=====moveToNextForecastCoordinate:" + i);
        // Forecast stepping stops silently after the last index. The finished state was already
        // set when that index began.
        if (i + 1 < forecastSize) {
            moveAndAnimateForecast(i + 1);
        }
    }

    /**
     * Helper to return the marker descriptor based on class type
     */
    private BitmapDescriptor getDescriptor(final String classType) {

        BitmapDescriptor bitmapDescriptor;
        // Default marker colored by class type.
        if (classType.equals("1")) {
            bitmapDescriptor = BitmapDescriptorFactory.defaultMarker(60);
        } else if (classType.equals("2")) {
            bitmapDescriptor = BitmapDescriptorFactory.defaultMarker(240);
        } else if (classType.equals("3")) {
            bitmapDescriptor = BitmapDescriptorFactory.defaultMarker(120);
        } else if (classType.equals("4")) {
            bitmapDescriptor = BitmapDescriptorFactory.defaultMarker(60);
        } else {
            bitmapDescriptor = BitmapDescriptorFactory.defaultMarker(0);
        }

        return bitmapDescriptor;
    }

    /**
     * A helper function to retrieve the index of the current animation based on the integer value
     *
     * @return int
     */
    private int getCurrentSpeedIndex() {

        // Falls back to position 0 when no constant matches the current speed. If two constants
        // share a speed, the first one wins.
        int index = 0;

        AnimateSpeed[] animateSpeeds = AnimateSpeed.values();
        for (int i = 0; i < animateSpeeds.length; i++) {
            AnimateSpeed animateSpeed = animateSpeeds[i];
            if (animateSpeed.getSpeed() == currentAnimateSpeed) {
                index = i;
                break;
            }
        }

        return index;
    }

    /**
     * Sets the current index based on the given index.
     *
     * @param index of the selected speed
     */
    private void setSpeedIndex(final int index) {

        // An out-of-range index leaves the speed unchanged. A new speed applies only to animations
        // started after this; one already running keeps its duration.
        AnimateSpeed[] animateSpeeds = AnimateSpeed.values();
        for (int i = 0; i < animateSpeeds.length; i++) {
            AnimateSpeed speed = animateSpeeds[i];
            if (index == i) {
                currentAnimateSpeed = speed.getSpeed();
                break;
            }
        }
    }

    /**
     * Retrieves the list of Listable for animation speed selection.
     *
     * @return List<Listable>
     */
    private List<Listable> getSpeedList() {

        List<Listable> speeds = new LinkedList<Listable>();
        AnimateSpeed[] animateSpeeds = AnimateSpeed.values();
        Listable listable;
        for (int i = 0; i < animateSpeeds.length; i++) {
            AnimateSpeed animateSpeed = animateSpeeds[i];
            // The enum constant name is passed as both BasicListable arguments.
            listable = new BasicListable(animateSpeed.name(), animateSpeed.name());
            speeds.add(listable);
        }

        return speeds;
    }

    /**
     * Function to capture screen shot / snapshot of current map
     */
    private void shareScreenCapture() {
        if (googleMap != null) {
            // The snapshot is delivered asynchronously. With no map, sharing does nothing.
            googleMap.snapshot(new GoogleMap.SnapshotReadyCallback() {
                @Override
                public void onSnapshotReady(Bitmap bitmap) {

                    String storagePath = null;
                    // A fixed file name, so each share overwrites the previous image.
                    String fileName = "typhoon_map_for_share.png";

                    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                        storagePath = Environment.getExternalStorageDirectory().getPath()
                                + "/" + fileName;
                    } else {
                        FragmentActivity activity = getActivity();
                        if (activity != null) {
                            storagePath = activity.getExternalFilesDir(null).getPath()
                                    + "/" + fileName;
                        }
                    }
                    if (storagePath != null) {
                        try {

                            File outputFile = new File(storagePath);
                            if (outputFile.exists()) {
                                outputFile.delete();
                            }

                            FileOutputStream fileOutputStream = new FileOutputStream(new File(storagePath));
                            try {
                                // The quality argument is ignored for PNG, which is lossless.
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);

                                fileOutputStream.flush();
                            } finally {
                                fileOutputStream.close();
                            }

                            // The share chooser opens only after the file has been written and
                            // closed.
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            Uri uri = Uri.fromFile(new File(storagePath));
                            // set image type
                            shareIntent.setType("image/*");
                            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            shareIntent.putExtra(Intent.EXTRA_TEXT, "@SampleDevTeam #TyphoonTracker");
                            startActivity(Intent.createChooser(shareIntent, "Share image using"));
                        } catch (IOException ioe) {
                            FragmentActivity activity = getActivity();
                            if (activity != null) {
                                Toast.makeText(activity,
                                        "Sorry. Unable to save screenshot to your storage. Please try again later.",
                                        Toast.LENGTH_LONG).show();
                            }
                        }
                    } else {
                        FragmentActivity activity = getActivity();
                        if (activity != null) {
                            Toast.makeText(activity,
                                    "Sorry. Unable to save screenshot to your storage. Please try again later.",
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        // Only the share button is routed here. Restart, play and speed use their own listeners.
        switch(view.getId()){
            case R.id.typhoonMapFragment_share_imageView:
                shareScreenCapture();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        // The map becomes ready with isPlaying false, so this starts playback automatically.
        setUpMapIfNeeded(googleMap);
        performPlayPauseTrackAnimation();
    }

    /**
     * Simple Click Listener for Animation Speed Selection
     *
     */
    private class OnSpeedSelectedListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialogInterface, int position) {

            setSpeedIndex(position);
        }
    }
}
