/*
 * Thin wrappers over Gson that turn JSON into objects and back, plus a reader that turns a UTF-8
 * stream into text. Each parse method builds a new Gson, catches any exception, logs it and
 * returns null, so callers test for null instead of catching. toJson gives an empty string on null
 * input or failure. fromJson and fromJsonQuiet behave the same.
 */
package com.zalvivio.driver.util;

import com.altetro.zy.utils.log.Logger;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Gson 解析
 */

public class GsonUtils {


    public static <T extends Object> T fromJson(String json, Class<T> classOfT) {
        T obj = null;
        try {
            Gson gson = new Gson();
            // Gson also returns null for null or empty input, so a null result does not always
            // come with a log line.
            obj = gson.fromJson(json, classOfT);
        } catch (Exception ex) {
            Logger.e("gson convert failed：" + ex.toString());
        }
        return obj;
    }

    public static String toJson(Object object) {
        // Starting from "" means a null object yields an empty string, not the text "null" that
        // Gson would write.
        String result = "";
        try {
            if (object != null) {
                Gson gson = new Gson();
                result = gson.toJson(object);
            }
        } catch (Exception e) {
            Logger.e("gson parse failed：" + e.toString());
        }
        return result;
    }

    public static <T extends Object> T fromJsonQuiet(String json, Class<T> classOfT) {
        T obj = null;
        try {
            Gson gson = new Gson();
            obj = gson.fromJson(json, classOfT);
        } catch (Exception ex) {
            Logger.e("gson convert failed：" + ex.toString());
        }
        return obj;
    }

    /**
     * 泛型解析
     */
    public static <T extends Object> T fromJsonType(String json,Type type) {
        T obj = null;
        try {
            Gson gson = new Gson();
            // A Type, e.g. from a TypeToken, carries generic arguments a Class cannot; the result
            // is cast to T unchecked.
            obj = gson.fromJson(json,type);
        } catch (Exception ex) {

            Logger.e("gson convert failed：" + ex.toString());
        }
        return obj;
    }

    /**
     * 泛型解析
     *
     * @param json
     * @param type
     * @param <T>
     * @return
     */
    public static <T extends Object> ArrayList<T> fromJsonList(String json, java.lang.reflect.Type type) {
        ArrayList<T> list = null;
        try {
            Gson gson = new Gson();
            // The cast to ArrayList happens inside the try, so a type that Gson does not build as
            // an ArrayList also ends as a logged null.
            list = gson.fromJson(json, type);
        } catch (Exception ex) {
            Logger.e("gson convert failed：" + ex.toString());
        }
        return list;
    }


    public static String readStreamToString(InputStream inputStream) {
        InputStreamReader inputReader = null;
        try {
            inputReader = new InputStreamReader(inputStream, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        BufferedReader bfReader = new BufferedReader(inputReader);
        String line = "";
        StringBuffer result = new StringBuffer("");
        try {
            // Each line gets a newline appended, so text without a final newline gains one, e.g.
            // "a\nb" becomes "a\nb\n"; a read error keeps what was read so far.
            while ((line = bfReader.readLine()) != null) {
                result.append(line);
                result.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result.toString();
    }


}
