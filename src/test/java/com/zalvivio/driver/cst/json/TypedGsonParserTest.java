/*
 * Checks the Gson-backed parser in two modes: a parser built from a TypeToken list type turns a
 * JSON array into beans, and a parser built from the bean class reads one object field from a
 * response only when its Code is "0". A response with any other Code yields null, and one with no
 * Code makes the field read throw JSONException.
 */
package com.zalvivio.driver.cst.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.reflect.TypeToken;
import com.zalvivio.driver.cst.model.CarPlate_Bean;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TypedGsonParserTest {

    private final TypedGsonParser<CarPlate_Bean> plateParser = new TypedGsonParser<>(CarPlate_Bean.class);

    @Test
    public void parsesTheCarListThatTheTrackScreenReads() throws Exception {
        TypedGsonParser<CarPlate_Bean> listParser =
                new TypedGsonParser<>(new TypeToken<List<CarPlate_Bean>>() {}.getType());
        List<CarPlate_Bean> plates = listParser.parseList(
                "[{\"plateNumber\":\"A12345\",\"obdValue\":7},{\"plateNumber\":\"B67890\"}]");
        assertEquals(2, plates.size());
        assertEquals("A12345", plates.get(0).getPlateNumber());
        // The numeric 7 comes back as a long, and a size of 2 shows the second entry, which has no
        // obdValue, still parses.
        assertEquals(7L, plates.get(0).getObdValue());
    }

    @Test
    public void aFieldIsParsedOnlyWhenTheCodeIsZero() throws Exception {
        JSONObject ok = new JSONObject("{\"Code\":\"0\",\"car\":{\"plateNumber\":\"A12345\"}}");
        assertEquals("A12345", plateParser.parseObjectField(ok, "car").getPlateNumber());
        JSONObject refused = new JSONObject("{\"Code\":\"1\",\"car\":{\"plateNumber\":\"A12345\"}}");
        assertNull(plateParser.parseObjectField(refused, "car"));
    }

    @Test(expected = JSONException.class)
    public void aResponseWithoutCodeFails() throws Exception {
        plateParser.parseObjectField(new JSONObject("{\"car\":{}}"), "car");
    }
}
