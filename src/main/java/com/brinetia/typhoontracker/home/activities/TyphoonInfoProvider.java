/*
 * Declares five getter and setter pairs over state the host activity keeps: the selected overview,
 * its root data, the RSS feed, the GeoJSON data and the forecasts. Fragments reach it by casting
 * the host. NavigationMenuFragment calls setSelectedTyphoon when a typhoon row is tapped, and
 * TyphoonDetailsViewFragment reads getSelectedTyphoonRootData on resume.
 */
package com.brinetia.typhoontracker.home.activities;

import com.brinetia.typhoontracker.commons.models.RssjFeedRootData;
import com.brinetia.typhoontracker.commons.models.TyphoonOverview;
import com.brinetia.typhoontracker.commons.models.TyphoonRootData;
import com.brinetia.typhoontracker.commons.models.geojson.ForecastData;
import com.brinetia.typhoontracker.commons.models.geojson.GeoJsonData;

/**
 * Implemented by the host activity: holds the feed and the selected typhoon's data that its
 * fragments read and write.
 */
public interface TyphoonInfoProvider {

    TyphoonOverview getSelectedTyphoon();

    void setSelectedTyphoon(TyphoonOverview selectedTyphoon);

    /**
     * May return null; TyphoonDetailsViewFragment then leaves its list unchanged.
     */
    TyphoonRootData getSelectedTyphoonRootData();

    void setSelectedTyphoonRootData(TyphoonRootData selectedTyphoonRootData);

    RssjFeedRootData getRssjFeedData();

    void setRssjFeedData(RssjFeedRootData rssjFeedRootData);

    GeoJsonData getGeoJsonData();

    void setGeoJsonData(GeoJsonData geoJsonData);

    ForecastData getForecasts();

    void setForecasts(ForecastData forecastData);
}
