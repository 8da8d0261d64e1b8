/*
 * Reads this app's versionName from the package manager using its own package name.
 */
package com.briteto.common.utils;

import android.content.pm.PackageManager;

import com.briteto.common.CommonAppContext;

public class VersionUtil {

    /**
     * @return 应用的版本名 versionName
     */
    public static String getVersion() {
        try {
            return CommonAppContext.sInstance.getPackageManager()
                    .getPackageInfo(CommonAppContext.sInstance.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed package lookup gives an empty string.
            return "";
        }
    }
}
