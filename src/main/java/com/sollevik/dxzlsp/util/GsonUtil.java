/*
 * Wraps one shared Gson instance; fromJson throws Gson's own exception on malformed input.
 */
package com.sollevik.dxzlsp.util;

import com.google.gson.Gson;

/**
 * Gson工具类
 */
public class GsonUtil {

    private static Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
