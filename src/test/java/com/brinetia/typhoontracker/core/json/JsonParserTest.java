/*
 * Round-trips one TyphoonOverview through convertToJson and convertFromJson and checks that id,
 * title and link come back unchanged. It then parses truncated JSON and expects a
 * JsonParseException whose message is JsonParser.PARSE_ERROR.
 */
package com.brinetia.typhoontracker.core.json;

import com.brinetia.typhoontracker.commons.models.TyphoonOverview;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class JsonParserTest {

    @Test
    public void convertsBothWaysAndRejectsMalformedJson() throws JsonParseException {
        JsonParser<TyphoonOverview> parser = new JsonParser<>();
        String json = parser.convertToJson(new TyphoonOverview("202628", "Alpha", "https://data.example/a.json"));
        TyphoonOverview back = parser.convertFromJson(json, TyphoonOverview.class);
        assertEquals("202628", back.getId());
        assertEquals("Alpha", back.getTitle());
        assertEquals("https://data.example/a.json", back.getLink());
        try {
            parser.convertFromJson("{\"id\": [", TyphoonOverview.class);
            // Reached only when nothing was thrown. AssertionError is not a JsonParseException, so
            // the catch below lets it through.
            throw new AssertionError("malformed JSON must throw");
        } catch (JsonParseException e) {
            assertEquals(JsonParser.PARSE_ERROR, e.getMessage());
        }
    }
}
