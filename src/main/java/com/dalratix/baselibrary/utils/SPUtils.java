/*
 * Stores values in one private preferences file: booleans as booleans and anything else as its
 * string form, so numbers come back as strings.
 */
package com.dalratix.baselibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储: one SharedPreferences file, opened by init from the Application.
 */
public class SPUtils {

    private static SharedPreferences sp;

    /**
     * Must run before any other call; until then sp is null and every access throws.
     */
    public static void init(Context context) {
        sp = context.getSharedPreferences("motorke_sp", Context.MODE_PRIVATE);
    }

    public static void set(String key, Object value) {
        if (value instanceof Boolean) {
            sp.edit().putBoolean(key, (Boolean) value).apply();
        } else {
            sp.edit().putString(key, value == null ? null : String.valueOf(value)).apply();
        }
    }

    /**
     * The default's type picks the reader. Example: set("n", 5) followed by get("n", 0) returns
     * the String "5".
     */
    public static Object get(String key, Object defaultValue) {
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        }
        return sp.getString(key, defaultValue == null ? null : String.valueOf(defaultValue));
    }

    public static String getString(String key) {
        return sp.getString(key, "");
    }
}
