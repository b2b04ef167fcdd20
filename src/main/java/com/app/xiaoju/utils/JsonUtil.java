package com.app.xiaoju.utils;

import com.google.gson.Gson;

import java.util.Map;

public class JsonUtil {

    /**
     * Gson is thread-safe, so one instance is shared; by default it leaves out null values.
     */
    private static final Gson gson = new Gson();

    /**
     * The request map as a JSON object (numbers stay numbers).
     */
    public static String map2Json(Map<String, Object> map) {
        return gson.toJson(map);
    }
}
