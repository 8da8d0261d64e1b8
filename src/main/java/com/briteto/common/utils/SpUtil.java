/*
 * Reads and writes strings in one private SharedPreferences file through a lazily created
 * instance; CommonAppConfig reads uid and token here.
 */
package com.briteto.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.briteto.common.CommonAppContext;

/**
 * SharedPreferences 存取
 */
public class SpUtil {
    public static final String UID = "uid";
    public static final String TOKEN = "token";

    private static SpUtil sInstance;

    public static SpUtil getInstance() {
        if (sInstance == null) {
            sInstance = new SpUtil();
        }
        return sInstance;
    }

    private SharedPreferences getSharedPreferences() {
        // Looked up on every call, so CommonAppContext must already exist.
        return CommonAppContext.sInstance.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
    }

    public String getStringValue(String key) {
        // A missing key yields an empty string, not null.
        return getSharedPreferences().getString(key, "");
    }

    public void setStringValue(String key, String value) {
        // apply writes to disk in the background; reads right after already see the value.
        getSharedPreferences().edit().putString(key, value).apply();
    }
}
