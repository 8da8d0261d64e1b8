/*
 * Shows a short toast with the application context by posting to the main looper, so any thread
 * may call it.
 */
package com.briteto.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.briteto.common.CommonAppContext;

public class ToastUtil {

    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    /**
     * 在主线程显示，js 交互的线程也可调用
     */
    public static void show(String text) {
        // The toast appears only when the main looper runs this post, which is why tests idle it
        // before reading the latest toast.
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(CommonAppContext.sInstance, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
