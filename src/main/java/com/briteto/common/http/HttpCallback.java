/*
 * Receives HttpClient replies on the main thread; overriding showLoadingDialog to return true and
 * createLoadingDialog to return a dialog makes the request show it.
 */
package com.briteto.common.http;

import android.app.Dialog;

/**
 * 网络请求回调
 */
public abstract class HttpCallback {

    public abstract void onSuccess(int code, String msg, String[] info);

    /**
     * 请求时显示的加载框
     */
    public Dialog createLoadingDialog() {
        return null;
    }

    public boolean showLoadingDialog() {
        return false;
    }
}
