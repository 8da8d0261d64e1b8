/*
 * Wraps one shared Gson instance to write objects as JSON and read a JSON array into a typed list.
 */
package com.briteto.common.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class JsonUtil {

    private static final Gson sGson = new Gson();

    public static String getBeanToJson(Object bean) {
        return sGson.toJson(bean);
    }

    public static <T> List<T> getJsonToList(String json, Class<T> cls) {
        // Building List of cls at runtime makes Gson create cls elements rather than generic maps.
        return sGson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }
}
