/*
 * Immutable Gson-mapped properties record. @SerializedName binds display_time to displayTime and
 * class to classType, since class is a Java keyword and cannot be a field name; wind maps by its
 * own name.
 */
package com.brinetia.typhoontracker.commons.models.geojson;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Properties implements Serializable {
	@SerializedName(value = "display_time")
	private final String displayTime;
	private final String wind;
	@SerializedName(value="class")
	private final String classType;
	
	public Properties(String displayTime, String wind, String classType) {
		super();
		this.displayTime = displayTime;
		this.wind = wind;
		this.classType = classType;
	}

	public String getDisplayTime() {
		return displayTime;
	}

	public String getWind() {
		return wind;
	}

	public String getClassType() {
		return classType;
	}
	
	
}
