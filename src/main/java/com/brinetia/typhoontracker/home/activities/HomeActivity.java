/*
 * Hosts the main screen: a navigation drawer container and a main-content container, plus the
 * shared selection state that fragments read and write through TyphoonInfoProvider and
 * MainNavigation. That state covers the selected typhoon overview, its details, its GeoJSON and
 * forecast data, and the latest feed data. On each start it fetches the feed with GetRssjInfoTask,
 * stores the result and rebuilds the drawer menu from it, and also schedules hourly sync-service
 * alarms according to the user's preferences. The selection fields are written to the
 * saved-instance bundle and read back when the activity is recreated, while the fragments are
 * added only on first creation.
 */
package com.brinetia.typhoontracker.home.activities;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brinetia.typhoontracker.R;
import com.brinetia.typhoontracker.commons.models.RssjFeedRootData;
import com.brinetia.typhoontracker.commons.models.TyphoonOverview;
import com.brinetia.typhoontracker.commons.models.TyphoonRootData;
import com.brinetia.typhoontracker.commons.models.geojson.ForecastData;
import com.brinetia.typhoontracker.commons.models.geojson.GeoJsonData;
import com.brinetia.typhoontracker.home.service.SyncSatImageService;
import com.brinetia.typhoontracker.home.service.SyncTyphoonDetailsService;
import com.brinetia.typhoontracker.home.tasks.GetRssjInfoTask;

import java.io.Serializable;

public class HomeActivity extends AppCompatActivity
        implements TyphoonInfoProvider, MainNavigation {

    private static final String SELECTED_TYPHOON_BUNDLE_KEY = "SELECTED_TYPHOON_OVERVIEW";
    private static final String SELECTED_TYPHOON_DETAILS_BUNDLE_KEY = "SELECTED_TYPHOON_DETAILS";
    private static final String SELECTED_TYPHOON_GEOJSON_BUNDLE_KEY = "SELECTED_TYPHOON_GEOJSON";
    /**
     * Each key is used both when saving and when restoring, so the two sides must keep exactly the
     * same string.
     */
    private static final String SELECTED_TYPHOON_FORECAST_BUNDLE_KEY = "SELECTED_TYPHOON_FORECASE";

    /**
     * Stays null when the layout has no drawer view, so every drawer call below first checks it.
     */
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;

    /**
     * title is shown while the drawer is closed and drawerTitle while it is open. Both start as
     * the activity title.
     */
    private CharSequence title;
    private CharSequence drawerTitle;

    private TyphoonOverview selectedTyphoon;
    private TyphoonRootData selectedTyphoonRootData;
    private RssjFeedRootData rssjFeedRootData;
    private GeoJsonData selectedTyphoonGeoJsonData;
    private ForecastData forecastData;

    private GetRssjInfoTask getRssjInfoTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity_layout);

        title = drawerTitle = getTitle();

        View homeDrawerLayout = findViewById(R.id.homeActivity_drawerLayout);
        if (homeDrawerLayout != null) {
            drawerLayout = (DrawerLayout) homeDrawerLayout;
            drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

            // Besides the toggle's own icon handling, opening or closing the drawer swaps the
            // action bar title and calls invalidateOptionsMenu so the options menu is rebuilt.
            drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close) {
                @Override
                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);
                    ActionBar actionBar = getSupportActionBar();
                    if (actionBar != null) {
                        actionBar.setTitle(drawerTitle);
                    }
                    invalidateOptionsMenu();
                }

                @Override
                public void onDrawerClosed(View drawerView) {
                    super.onDrawerClosed(drawerView);
                    ActionBar actionBar = getSupportActionBar();
                    if (actionBar != null) {
                        actionBar.setTitle(title);
                    }
                    invalidateOptionsMenu();
                }
            };
            drawerLayout.setDrawerListener(drawerToggle);

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
            }
        }

        // Fragments are added only on first creation; on recreation the fragment manager restores
        // the ones it had. The else branch reads back three of the selection fields. Forecast data
        // is read back only in onRestoreInstanceState, which also re-reads these three.
        if (savedInstanceState == null) {
            initializeNavMenuFragment();
            initializeHomeFragment();
        } else {
            Serializable serializable = savedInstanceState.getSerializable(SELECTED_TYPHOON_BUNDLE_KEY);
            if (serializable != null) {
                selectedTyphoon = (TyphoonOverview) serializable;
            }
            serializable = savedInstanceState.getSerializable(SELECTED_TYPHOON_DETAILS_BUNDLE_KEY);
            if (serializable != null) {
                selectedTyphoonRootData = (TyphoonRootData) serializable;
            }
            serializable = savedInstanceState.getSerializable(SELECTED_TYPHOON_GEOJSON_BUNDLE_KEY);
            if (serializable != null) {
                selectedTyphoonGeoJsonData = (GeoJsonData) serializable;
            }
        }
    }

    /**
     * Also stores the title so onDrawerClosed can put it back after the drawer has shown
     * drawerTitle.
     */
    private void setActionBarTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
        this.title = title;
    }

    @Override
    protected void onStart() {
        super.onStart();
        final HomeActivity activity = this;

        // A new task is created on every onStart and cancelled in onStop. A result stores the
        // feed and rebuilds the navigation menu; an error only shows a toast.
        getRssjInfoTask = new GetRssjInfoTask(this, new GetRssjInfoTask.GetRssjInfoTaskCallback() {
            @Override
            public void onInfoRetrieve(RssjFeedRootData rootData) {
                setRssjFeedData(rootData);
                updateNavigationMenuFragment(rootData);
            }

            @Override
            public void errorHasOccurred(String errorMessage) {
                Toast.makeText(activity, "Unable to retrieve data from server.", Toast.LENGTH_SHORT).show();
            }
        });
        getRssjInfoTask.execute();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Typhoon-details sync defaults to on and satellite-image sync to off when the user has
        // never changed these settings.
        boolean syncTyphoonDetails = sharedPreferences.getBoolean(getString(R.string.settingsPreference_syncTyphoonDetails_key), true);
        boolean syncSatImage = sharedPreferences.getBoolean(getString(R.string.settingsPreference_syncSatImage_key), false);

        // Each service has its own request code (0 and 1). Cancelling first clears an alarm set by
        // an earlier onStart before setting it again. The first run comes 10,000 ms after now and
        // then repeats hourly; ELAPSED_REALTIME does not wake a sleeping device. If the preference
        // is off, this block is skipped and any alarm set earlier is left as it is.
        if (syncTyphoonDetails) {
            int requestCode = 0;
            Intent myIntent = new Intent(this, SyncTyphoonDetailsService.class);
            PendingIntent pendingIntent = PendingIntent.getService(this, requestCode, myIntent, 0);
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME,
                    SystemClock.elapsedRealtime() + 10000, AlarmManager.INTERVAL_HOUR,
                    pendingIntent);
        }
        if (syncSatImage) {
            int requestCode = 1;
            Intent myIntent = new Intent(this, SyncSatImageService.class);
            PendingIntent pendingIntent = PendingIntent.getService(this, requestCode, myIntent, 0);
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
            // Unlike the details sync, ELAPSED_REALTIME_WAKEUP wakes the device when the alarm
            // fires.
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + 10000, AlarmManager.INTERVAL_HOUR,
                    pendingIntent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels the fetch started in onStart; true asks for it to be interrupted if it is still
        // running.
        if (getRssjInfoTask != null) {
            getRssjInfoTask.cancel(true);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Serializable serializable = savedInstanceState.getSerializable(SELECTED_TYPHOON_BUNDLE_KEY);
        if (serializable != null) {
            selectedTyphoon = (TyphoonOverview) serializable;
        }
        serializable = savedInstanceState.getSerializable(SELECTED_TYPHOON_DETAILS_BUNDLE_KEY);
        if (serializable != null) {
            selectedTyphoonRootData = (TyphoonRootData) serializable;
        }
        serializable = savedInstanceState.getSerializable(SELECTED_TYPHOON_GEOJSON_BUNDLE_KEY);
        if (serializable != null) {
            selectedTyphoonGeoJsonData = (GeoJsonData) serializable;
        }
        serializable = savedInstanceState.getSerializable(SELECTED_TYPHOON_FORECAST_BUNDLE_KEY);
        if (serializable != null) {
            forecastData = (ForecastData) serializable;
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Makes the toggle's indicator match the drawer's restored open or closed state; skipped
        // when there is no drawer.
        if (drawerLayout != null) {
            drawerToggle.syncState();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (drawerLayout != null) {
            drawerToggle.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Lets the toggle handle taps on the home button, opening or closing the drawer; other
        // items go to the default handling.
        if (drawerLayout != null && drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Null fields are stored as null, and the restore code skips them, leaving the field at
        // its default.
        outState.putSerializable(SELECTED_TYPHOON_BUNDLE_KEY, selectedTyphoon);
        outState.putSerializable(SELECTED_TYPHOON_DETAILS_BUNDLE_KEY, selectedTyphoonRootData);
        outState.putSerializable(SELECTED_TYPHOON_GEOJSON_BUNDLE_KEY, selectedTyphoonGeoJsonData);
        outState.putSerializable(SELECTED_TYPHOON_FORECAST_BUNDLE_KEY, forecastData);
    }

    /**
     * These accessors read and write the shared fields directly. Values set by fragments persist
     * across recreation only through onSaveInstanceState.
     */
    @Override
    public TyphoonOverview getSelectedTyphoon() {
        return selectedTyphoon;
    }

    @Override
    public void setSelectedTyphoon(TyphoonOverview selectedTyphoon) {
        this.selectedTyphoon = selectedTyphoon;
    }

    @Override
    public TyphoonRootData getSelectedTyphoonRootData() {
        return selectedTyphoonRootData;
    }

    @Override
    public void setSelectedTyphoonRootData(TyphoonRootData selectedTyphoonRootData) {
        this.selectedTyphoonRootData = selectedTyphoonRootData;
    }

    @Override
    public RssjFeedRootData getRssjFeedData() {
        return rssjFeedRootData;
    }

    @Override
    public void setRssjFeedData(RssjFeedRootData rssjFeedRootData) {
        this.rssjFeedRootData = rssjFeedRootData;
    }

    @Override
    public GeoJsonData getGeoJsonData() {
        return selectedTyphoonGeoJsonData;
    }

    @Override
    public void setGeoJsonData(GeoJsonData geoJsonData) {
        this.selectedTyphoonGeoJsonData = geoJsonData;
    }

    @Override
    public ForecastData getForecasts() {
        return forecastData;
    }

    @Override
    public void setForecasts(ForecastData forecastData) {
        this.forecastData = forecastData;
    }

    private void initializeNavMenuFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.homeActivity_navDrawer_container, new NavigationMenuFragment());
        fragmentTransaction.commit();
    }

    /**
     * Only the fragment currently in the drawer container is updated, and only if it is a
     * NavigationMenuFragment. Otherwise the new feed data is still kept through setRssjFeedData
     * but the menu is not rebuilt.
     */
    private void updateNavigationMenuFragment(RssjFeedRootData rssjFeedRootData) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.homeActivity_navDrawer_container);
        if (fragment instanceof NavigationMenuFragment) {
            ((NavigationMenuFragment) fragment).recreateMenu(rssjFeedRootData);
        }
    }

    private void initializeHomeFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.homeActivity_mainContent_container, HomeFragment.newInstance());
        fragmentTransaction.commit();
    }

    /**
     * Replaces the main content, updates the stored title and closes the drawer if it is open. The
     * transaction is not added to the back stack, so Back does not return to the previous content
     * fragment. commit() schedules the swap rather than running it at once, while the title
     * changes right away.
     */
    @Override
    public void setMainContent(Fragment fragment, String title) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.homeActivity_mainContent_container, fragment);
        fragmentTransaction.commit();

        setActionBarTitle(title);

        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

}
