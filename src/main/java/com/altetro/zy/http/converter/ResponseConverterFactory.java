/*
 * Plugs into Retrofit as a converter factory. Its converter reads the whole body and checks a
 * top-level status field, and only then maps the already parsed JSON to the requested type with
 * Gson. Errors surface as HttpTimeException thrown from convert.
 */
package com.altetro.zy.http.converter;

import com.altetro.zy.http.exception.HttpTimeException;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson converter that checks the server's status first: a body whose "status" is not the success
 * code ("10000") becomes an {@link HttpTimeException} carrying the server's "errmsg".
 */
public class ResponseConverterFactory extends Converter.Factory {

    private static final String SUCCESS = "10000";

    private final Gson gson;

    private ResponseConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static ResponseConverterFactory create() {
        return new ResponseConverterFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                try {
                    String json = value.string();
                    JsonElement element = JsonParser.parseString(json);
                    if (element.isJsonObject()) {
                        JsonObject object = element.getAsJsonObject();
                        // The status is compared as a string, so 10000 and "10000" both pass;
                        // bodies that have no status, or that are not objects, go straight to
                        // Gson.
                        if (object.has("status") && !SUCCESS.equals(object.get("status").getAsString())) {
                            JsonElement message = object.get("errmsg");
                            // Without an errmsg, or with a JSON null one, the exception carries
                            // the status as a number, e.g. 40001.
                            throw message == null || message.isJsonNull()
                                    ? new HttpTimeException(object.get("status").getAsInt())
                                    : new HttpTimeException(message.getAsString());
                        }
                    }
                    // The tree parsed above is reused, so the body is read only once.
                    return gson.fromJson(element, type);
                } finally {
                    // Closing in finally releases the body on the error path as well.
                    value.close();
                }
            }
        };
    }
}
