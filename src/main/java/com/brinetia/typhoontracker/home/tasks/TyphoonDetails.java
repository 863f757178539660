package com.brinetia.typhoontracker.home.tasks;

import com.brinetia.typhoontracker.commons.models.TyphoonRootData;
import com.brinetia.typhoontracker.commons.models.geojson.Forecast;
import com.brinetia.typhoontracker.commons.models.geojson.GeoJsonData;

import java.util.List;

/**
 * Holds a typhoon, its GeoJSON data and its forecasts as passed in. The list is stored and
 * returned as the same reference.
 */
public class TyphoonDetails {

    //Object Declaration
    private final TyphoonRootData typhoon;
    private final GeoJsonData geoJsonData;
    private final List<Forecast> forecasts;

    //Constructor
    public TyphoonDetails(TyphoonRootData typhoon, GeoJsonData geoJsonData, List<Forecast> forecasts) {
        this.typhoon = typhoon;
        this.geoJsonData = geoJsonData;
        this.forecasts = forecasts;
    }

    //Getters
    public TyphoonRootData getTyphoon() {
        return typhoon;
    }

    public GeoJsonData getGeoJsonData() {
        return geoJsonData;
    }

    public List<Forecast> getForecasts() {
        return forecasts;
    }
}
