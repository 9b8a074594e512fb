/*
 * Gson parser driven by a single reflective Type given at construction. The object and list
 * methods both decode with that same Type, so an instance serves lists only when it is built with
 * a list Type, such as one from TypeToken.
 */
package com.zalvivio.driver.cst.json;

import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.List;

public class TypedGsonParser<T> extends AbstractJsonParser<T> {
    private Type type;

    public TypedGsonParser(Type type) {
        this.type = type;
    }

    @Override
    public T parseObjectFromJson(String jsonStr) throws JsonSyntaxException {
        try {
            return gson.fromJson(jsonStr,type);
        } catch (JsonSyntaxException jse) {
            throw jse;
        }
    }

    @Override
    public List<T> parseListFromJson(String jsonStr) throws JsonSyntaxException {
        try {
            return gson.fromJson(jsonStr,type);
        } catch (JsonSyntaxException jse) {
            throw jse;
        }
    }
}
