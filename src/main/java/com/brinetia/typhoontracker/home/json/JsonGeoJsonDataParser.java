/*
 * Serializes GeoJsonData objects and lists to JSON and parses them back, all through the shared
 * Gson instance from JsonProcessor. On the read path, Gson syntax errors are rethrown as the
 * checked JsonParseException with a fixed message, so callers handle a single exception type.
 */
package com.brinetia.typhoontracker.home.json;

import com.brinetia.typhoontracker.commons.models.geojson.GeoJsonData;
import com.brinetia.typhoontracker.core.json.JsonModelParser;
import com.brinetia.typhoontracker.core.json.JsonParseException;
import com.brinetia.typhoontracker.core.json.JsonProcessor;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class JsonGeoJsonDataParser implements JsonModelParser<GeoJsonData> {

    private static final String PARSE_ERROR = "Unable to parse JSON";

    @Override
    public String convertToJson(GeoJsonData generalObject) {
        return JsonProcessor.getDefaultGson().toJson(generalObject);
    }

    @Override
    public String convertToJsonArray(List<GeoJsonData> objectList) {
        // The anonymous TypeToken subclass captures the full List<GeoJsonData> type, which erasure
        // would otherwise hide from Gson when it writes the elements.
        Type type = new TypeToken<List<GeoJsonData>>(){}.getType();
        return JsonProcessor.getDefaultGson().toJson(objectList, type);
    }

    @Override
    public GeoJsonData convertFromJson(String json) throws JsonParseException {
        try {
            return JsonProcessor.getDefaultGson().fromJson(json, GeoJsonData.class);
        } catch (JsonSyntaxException e) {
            throw new JsonParseException(PARSE_ERROR);
        }
    }

    @Override
    public List<GeoJsonData> convertListFromJson(String json) throws JsonParseException {
        Type type = new TypeToken<List<GeoJsonData>>(){}.getType();
        try {
            // Gson returns null for null or empty input instead of throwing, so callers can
            // receive null here.
            return JsonProcessor.getDefaultGson().fromJson(json, type);
        } catch (JsonSyntaxException e) {
            throw new JsonParseException(PARSE_ERROR);
        }
    }
}
