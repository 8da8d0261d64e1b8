/*
 * Stand-in for Alipay's PayTask (com.alipay.sdk.app): no Alipay client or payment service is here. Every payment
 * answers unpaid ("6001", cancelled) unless a test calls setPaidForTest(true).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static boolean sPaid;

    public static void setPaidForTest(boolean paid) {
        sPaid = paid;
    }

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", sPaid ? "9000" : "6001");
        return result;
    }
}
