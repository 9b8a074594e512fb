/*
 * Parsing contract for one target type: the string methods decode raw JSON, and the field methods
 * extract a named member from an already parsed response object.
 */
package com.zalvivio.driver.cst.json;

import com.google.gson.JsonSyntaxException;

import java.util.List;

import org.json.JSONObject;

public interface JsonParser<T> {

    T parseObjectFromJson(String jsonStr) throws JsonSyntaxException;

    T parseObjectField(JSONObject json, String name) throws Exception;

    List<T> parseListFromJson(String jsonStr) throws JsonSyntaxException;

    List<T> parseListField(JSONObject json, String name) throws Exception;
}
