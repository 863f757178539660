/*
 * Models one parsed GeoJSON feature as a Properties object plus a Geometry holding a type string
 * and a coordinate list. Every field is final and set only through the constructors.
 */
package com.brinetia.typhoontracker.commons.models.geojson;

import java.io.Serializable;
import java.util.List;

/**
 * One GeoJSON feature: its properties and its point geometry.
 */
public class Feature implements Serializable {
	private final Properties properties;
	private final Geometry geometry;

	public Feature(Properties properties, Geometry geometry) {
		super();
		this.properties = properties;
		this.geometry = geometry;
	}

	public Properties getProperties() {
		return properties;
	}

	public Geometry getGeometry() {
		return geometry;
	}

	/**
	 * GeoJSON orders the coordinates longitude first, then latitude.
	 */
	public static class Geometry implements Serializable {
		private final String type;
		private final List<Double> coordinates;

		public Geometry(String type, List<Double> coordinates) {
			super();
			this.type = type;
			this.coordinates = coordinates;
		}

		/**
		 * Worked example: [121.0, 14.5] means longitude 121.0 at index 0 and latitude 14.5 at
		 * index 1.
		 */
		public List<Double> getCoordinates() {
			return coordinates;
		}
	}
}
