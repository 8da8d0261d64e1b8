/*
 * Resolves a string resource through the application context, so it fails if CommonAppContext has
 * not been created.
 */
package com.briteto.common.utils;

import com.briteto.common.CommonAppContext;

public class WordUtil {

    public static String getString(int res) {
        return CommonAppContext.sInstance.getString(res);
    }
}
