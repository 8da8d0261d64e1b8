/*
 * Runs one GET against the API host per call, moving work between threads with one main-looper
 * handler: the main thread shows an optional loading dialog, a new thread performs the request,
 * and the reply returns to the main thread, where the dialog is dismissed and the callback runs. A
 * failed request becomes a network-error toast and the callback is not called.
 */
package com.briteto.common.http;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import com.briteto.common.CommonAppConfig;
import com.briteto.common.R;
import com.briteto.common.utils.ToastUtil;
import com.briteto.common.utils.WordUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 网络请求：GET 请求 API 服务器的 service，带上登录用户的 uid、token 和各自的参数，
 * 服务器返回 {"code":0,"msg":"","info":[{...}]}，info 的每个元素以 json 字符串在主线程交给回调
 */
public class HttpClient {

    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    /**
     * @param params 参数名、参数值依次排列
     */
    public static void get(String service, HttpCallback callback, String... params) {
        // Posting first keeps dialog creation and show on the main thread even when get is called
        // from a worker thread.
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                // The dialog is built only when showLoadingDialog is true; a null from
                // createLoadingDialog just means none is shown.
                Dialog dialog = callback.showLoadingDialog() ? callback.createLoadingDialog() : null;
                if (dialog != null) {
                    dialog.show();
                }
                // A fresh thread per request keeps network I/O off the main thread, where Android
                // throws NetworkOnMainThreadException.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        JsonObject result = request(service, params);
                        sHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                // request returns null for every exception, so network, encoding
                                // and parse failures all end here.
                                if (result == null) {
                                    ToastUtil.show(WordUtil.getString(R.string.net_error));
                                    return;
                                }
                                JsonArray infoArray = result.getAsJsonArray("info");
                                // Each info element goes back to its JSON text, e.g. [{"a":1}]
                                // gives {"{\"a\":1}"}, which callers join again with
                                // Arrays.toString.
                                String[] info = new String[infoArray.size()];
                                for (int i = 0; i < info.length; i++) {
                                    info[i] = infoArray.get(i).toString();
                                }
                                callback.onSuccess(result.get("code").getAsInt(), result.get("msg").getAsString(), info);
                            }
                        });
                    }
                }).start();
            }
        });
    }

    /**
     * @return 服务器的返回，请求失败时为 null
     */
    private static JsonObject request(String service, String... params) {
        try {
            // uid and token are empty strings when no one is signed in, so both parameters are
            // always sent, possibly empty.
            StringBuilder url = new StringBuilder(CommonAppConfig.HOST).append("/appapi/?service=").append(service)
                    .append("&uid=").append(URLEncoder.encode(CommonAppConfig.getInstance().getUid(), "UTF-8"))
                    .append("&token=").append(URLEncoder.encode(CommonAppConfig.getInstance().getToken(), "UTF-8"));
            // Params are read as name-value pairs; i + 1 < length drops a trailing unpaired name.
            // For ("orderid","12") this appends &orderid=12, encoding only the value.
            for (int i = 0; i + 1 < params.length; i += 2) {
                url.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            try (Reader reader = new InputStreamReader(new URL(url.toString()).openStream(), "UTF-8")) {
                return JsonParser.parseReader(reader).getAsJsonObject();
            }
        } catch (Exception e) {
            // Any failure, including a reply that is not a JSON object, becomes null for get to
            // report.
            return null;
        }
    }
}
