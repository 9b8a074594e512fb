/*
 * Base for Gson-backed parsers that handles the response envelope. The field helpers read a string
 * Code from the outer JSONObject; only for "0" do they pass the named object or array,
 * re-serialised to text, to the subclass's string parsers, and any other code yields null. A
 * missing Code or field throws from org.json and is rethrown unchanged.
 */
package com.zalvivio.driver.cst.json;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;

import org.json.JSONObject;

public abstract class AbstractJsonParser<T> implements JsonParser<T> {
    protected Gson gson;

    public AbstractJsonParser() {
        gson = new Gson();
    }

    @Override
    public abstract T parseObjectFromJson(String jsonStr) throws JsonSyntaxException;

    @Override
    public abstract List<T> parseListFromJson(String jsonStr) throws JsonSyntaxException;

    @Override
    public T parseObjectField(JSONObject json, String name) throws Exception {
        try {
            String code = json.getString("Code");
            if ("0".equals(code))
                return parseObjectFromJson(json.getJSONObject(name).toString());
            else
                return null;
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public List<T> parseListField(JSONObject json, String name) throws Exception {
        try {
            String code = json.getString("Code");
            if ("0".equals(code))
                return parseListFromJson(json.getJSONArray(name).toString());
            else
                return null;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Parses a bare JSON list, with no envelope and no Code check.
     */
    public List<T> parseList(String jsonStr) throws Exception {
        return parseListFromJson(jsonStr);
    }
}
