/*
 * Tests the Retrofit response-body converter for BaseResult. A non-success status is thrown as
 * HttpTimeException with the server's errmsg, or with a fixed message when errmsg is absent.
 * Status "10000" is parsed into the result.
 */
package com.altetro.zy.http.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.altetro.zy.http.exception.HttpTimeException;
import com.zalvivio.frame1.data.model.BaseResult;

import org.junit.Test;

import java.lang.annotation.Annotation;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Converter;

public class ResponseConverterFactoryTest {

    /**
     * The converter is requested for BaseResult with no annotations and a null Retrofit instance;
     * the tests use only the converter itself.
     */
    private final Converter<ResponseBody, ?> converter = ResponseConverterFactory.create()
            .responseBodyConverter(BaseResult.class, new Annotation[0], null);

    private static ResponseBody json(String text) {
        return ResponseBody.create(MediaType.parse("application/json"), text);
    }

    @Test
    public void aFailedStatusBecomesAnErrorWithTheServerMessage() throws Exception {
        try {
            converter.convert(json("{\"status\":\"102\",\"errmsg\":\"token invalid\"}"));
            fail();
        } catch (HttpTimeException e) {
            assertEquals("token invalid", e.getMessage());
        }
        // Status "2" without an errmsg must still produce the fixed message asserted below, not a
        // null message.
        try {
            converter.convert(json("{\"status\":\"2\"}"));
            fail();
        } catch (HttpTimeException e) {
            assertEquals("无数据", e.getMessage());
        }
    }

    @Test
    public void theSuccessStatusIsParsed() throws Exception {
        BaseResult result = (BaseResult) converter.convert(json("{\"status\":\"10000\",\"attach\":\"x\"}"));
        assertEquals("x", result.attach);
    }
}
