/*
 * Holds app-wide settings: the API host from a string resource, the signed-in uid and token from
 * SharedPreferences through SpUtil, and the server config, which is fetched once through
 * HttpClient and cached in the single instance. HOST is computed when the class first loads, so
 * nothing may touch this class before CommonAppContext.onCreate has set its instance.
 */
package com.briteto.common;

import com.briteto.common.bean.ConfigBean;
import com.briteto.common.http.HttpCallback;
import com.briteto.common.http.HttpClient;
import com.briteto.common.interfaces.CommonCallback;
import com.briteto.common.utils.JsonUtil;
import com.briteto.common.utils.SpUtil;
import com.briteto.common.utils.WordUtil;

import java.util.Arrays;

/**
 * 应用配置：登录用户、API 地址、后台配置
 */
public class CommonAppConfig {
    /**
     * API 服务器地址
     */
    public static final String HOST = WordUtil.getString(R.string.api_host);

    private static CommonAppConfig sInstance;
    private ConfigBean mConfig;

    public static CommonAppConfig getInstance() {
        if (sInstance == null) {
            sInstance = new CommonAppConfig();
        }
        return sInstance;
    }

    /**
     * 登录用户的 uid，由登录时存入 SharedPreferences
     */
    public String getUid() {
        return SpUtil.getInstance().getStringValue(SpUtil.UID);
    }

    public String getToken() {
        return SpUtil.getInstance().getStringValue(SpUtil.TOKEN);
    }

    /**
     * 后台配置，第一次从服务器获取，之后使用保存的
     */
    public void getConfig(CommonCallback<ConfigBean> callback) {
        // Once cached, the callback runs at once on the caller's thread; otherwise it runs later
        // on the main thread.
        if (mConfig != null) {
            callback.callback(mConfig);
            return;
        }
        HttpClient.get("Home.getConfig", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // On a nonzero code or empty info the callback is never called and mConfig stays
                // null, so the next call asks the server again.
                if (code == 0 && info.length > 0) {
                    // Arrays.toString joins the JSON elements into one array text, e.g. {"{…}"}
                    // becomes "[{…}]", so the list parser can read it; only the first element is
                    // kept.
                    mConfig = JsonUtil.getJsonToList(Arrays.toString(info), ConfigBean.class).get(0);
                    callback.callback(mConfig);
                }
            }
        });
    }
}
