/*
 * Reads the device IMEI from TelephonyManager.
 */
package com.briteto.main.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

public class ImeiUtils {

    /**
     * @return 手机 IMEI，需要 READ_PHONE_STATE 权限
     */
    @SuppressLint("MissingPermission")
    public static String getIMEI(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The lint suppression grants nothing: without READ_PHONE_STATE, getImei throws
        // SecurityException at run time, and it needs API 26.
        return telephonyManager.getImei();
    }
}
