/*
 * Serializable holder for a list of Feature objects; the getter returns the same reference that
 * was passed to the constructor.
 */
package com.brinetia.typhoontracker.commons.models.geojson;

import java.io.Serializable;
import java.util.List;

public class GeoJsonData implements Serializable {
	private final List<Feature> features;

	public GeoJsonData(List<Feature> features) {
		super();
		this.features = features;
	}

	public List<Feature> getFeatures() {
		return features;
	}
}
