/*
 * Immutable Gson-mapped record for one forecast point. The @SerializedName annotations bind the
 * JSON keys radius_km, lat, long and forecast_date to these fields, and type maps by its own name.
 * Values are set once in the constructor and only read back through the getters.
 */
package com.brinetia.typhoontracker.commons.models.geojson;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Forecast implements Serializable {
	
	@SerializedName(value = "radius_km")
	private final int radiusKm;
	@SerializedName(value = "lat")
	private final Double latitude;
	@SerializedName(value = "long")
	private final Double longitude;
	private final String type;
	@SerializedName(value = "forecast_date")
	private final String forecastDate;
	
	public Forecast(int radiusKm, Double latitude, Double longitude,
			String type, String forecastDate) {
		super();
		this.radiusKm = radiusKm;
		this.latitude = latitude;
		this.longitude = longitude;
		this.type = type;
		this.forecastDate = forecastDate;
	}

	public int getRadiusKm() {
		return radiusKm;
	}

	public Double getLatitude() {
		return latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public String getType() {
		return type;
	}

	public String getForecastDate() {
		return forecastDate;
	}

}
