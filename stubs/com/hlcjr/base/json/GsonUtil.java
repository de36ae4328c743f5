/*
 * Stand-in for the maker's base library (com.hlcjr.base): JSON through Gson.
 */
package com.hlcjr.base.json;

import com.google.gson.Gson;

public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
