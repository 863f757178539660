/*
 * Serializable holder for a list of Forecast entries; the constructor keeps the given list
 * reference, and the getter returns that same reference.
 */
package com.brinetia.typhoontracker.commons.models.geojson;

import java.io.Serializable;
import java.util.List;

public class ForecastData implements Serializable {

	private final List<Forecast> forecasts;
	
	public ForecastData(List<Forecast> forecasts) {
		super();
		this.forecasts = forecasts;
	}

	public List<Forecast> getForecasts() {
		return forecasts;
	}
}
