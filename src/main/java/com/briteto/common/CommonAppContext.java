/*
 * Stores the running Application in a static field in onCreate, so the utility classes can reach
 * resources, preferences and toasts.
 */
package com.briteto.common;

import android.app.Application;

/**
 * 应用的 Application，保存全局 Context 供各工具类使用
 */
public class CommonAppContext extends Application {

    public static CommonAppContext sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }
}
