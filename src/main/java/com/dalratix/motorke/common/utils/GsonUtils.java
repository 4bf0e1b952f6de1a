/*
 * Converts objects to and from JSON with one shared Gson instance. fromJson takes a Type so
 * generic targets such as List<T> keep their element type.
 */
package com.dalratix.motorke.common.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonUtils {

    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    /**
     * Logs a request's param JSON.
     */
    public static void LogTag(String json) {
        LogUtils.i(json);
    }
}
