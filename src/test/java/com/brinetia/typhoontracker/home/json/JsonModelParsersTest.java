/*
 * Runs the three JSON model parsers directly on the sample feed files under stubs/sample-feed,
 * without Robolectric. One test checks fields from each parsed model and a round trip through
 * convertToJson and convertListFromJson. The other checks that every parser reports truncated
 * input as a JsonParseException carrying the shared PARSE_ERROR message.
 */
package com.brinetia.typhoontracker.home.json;

import com.brinetia.typhoontracker.commons.models.RssjFeedRootData;
import com.brinetia.typhoontracker.commons.models.Typhoon;
import com.brinetia.typhoontracker.commons.models.geojson.Feature;
import com.brinetia.typhoontracker.commons.models.geojson.GeoJsonData;
import com.brinetia.typhoontracker.core.json.JsonModelParser;
import com.brinetia.typhoontracker.core.json.JsonParseException;

import org.junit.Test;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The three Json*Parsers over the sample feed files. */
public class JsonModelParsersTest {

    private static String sample(String path) throws IOException {
        // The path is relative to the working directory the tests run in, which must contain
        // stubs/sample-feed/feeds.
        return new String(Files.readAllBytes(Paths.get("stubs/sample-feed/feeds", path)), StandardCharsets.UTF_8);
    }

    @Test
    public void parseTheSampleFeedFiles() throws Exception {
        RssjFeedRootData feed = new JsonRssjFeedRootDataParser().convertFromJson(sample("rssj.json"));
        assertEquals("Mon, 12 Oct 2026 06:00:00 +0000", feed.getChannel().getPubDate());
        // The feed holds two items, and the second has id 202629.
        assertEquals(2, feed.getChannel().getItems().size());
        assertEquals("202629", feed.getChannel().getItems().get(1).getId());

        Typhoon typhoon = new JsonTyphoonRootDataParser().convertFromJson(sample("typhoons/202628.json")).getTyphoon();
        assertEquals("ALPHA", typhoon.getProperties().getName());
        assertEquals("65 kt", typhoon.getSummary().getWind());

        JsonGeoJsonDataParser geoParser = new JsonGeoJsonDataParser();
        GeoJsonData geo = geoParser.convertFromJson(sample("typhoons/202628-geo.json"));
        assertEquals(5, geo.getFeatures().size());
        Feature first = geo.getFeatures().get(0);
        assertEquals("2026-10-08 00:00 UTC", first.getProperties().getDisplayTime());
        assertEquals("2", first.getProperties().getClassType());
        // GeoJSON puts longitude before latitude, so the first track point, 14.2N 139.8E, reads as
        // [139.8, 14.2].
        assertEquals(Arrays.asList(139.8, 14.2), first.getGeometry().getCoordinates());

        // Serialises the parsed model and wraps it in brackets to form a one-element array.
        // Reading a value from its third feature shows the round trip keeps feature order and
        // properties.
        List<GeoJsonData> list = geoParser.convertListFromJson("[" + geoParser.convertToJson(geo) + "]");
        assertEquals("55 kt", list.get(0).getFeatures().get(2).getProperties().getWind());
    }

    @Test
    public void malformedJsonThrowsJsonParseException() {
        // The explicit type witness makes the list's element type JsonModelParser<?> for the three
        // different parser types.
        for (JsonModelParser<?> parser : Arrays.<JsonModelParser<?>>asList(new JsonRssjFeedRootDataParser(),
                new JsonTyphoonRootDataParser(), new JsonGeoJsonDataParser())) {
            try {
                // The same truncated input goes to every parser, so the failure comes from JSON
                // syntax rather than a shape mismatch.
                parser.convertFromJson("{\"channel\": {\"item\": [");
                // Reached only if no exception was thrown. AssertionError is not a
                // JsonParseException, so it escapes the catch and fails the test.
                throw new AssertionError(parser + " accepted malformed JSON");
            } catch (JsonParseException expected) {
                assertEquals(JsonModelParser.PARSE_ERROR, expected.getMessage());
            }
            try {
                parser.convertListFromJson("[{}, ");
                throw new AssertionError(parser + " accepted a malformed list");
            } catch (JsonParseException expected) {
                assertEquals(JsonModelParser.PARSE_ERROR, expected.getMessage());
            }
        }
    }
}
