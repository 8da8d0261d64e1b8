/*
 * Starts a ShareSDK user-info request on the WeChat platform and relays the platform listener's
 * outcome to a MobCallback; each of the three listener paths reports its result and then calls
 * onFinish.
 */
package com.briteto.common.mob;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * 第三方登录，"wx" 为微信
 */
public class MobLoginUtil {

    public void execute(String type, MobCallback callback) {
        // The platform is WeChat whatever type holds; type is only copied into LoginData.
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                PlatformDb db = platform.getDb();
                callback.onSuccess(new LoginData(type, db.getUserId(), db.getUserName(), db.getUserIcon()));
                callback.onFinish();
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                callback.onError();
                callback.onFinish();
            }

            @Override
            public void onCancel(Platform platform, int action) {
                callback.onCancel();
                callback.onFinish();
            }
        });
        // The listener is set before this call so the outcome of the request reaches it.
        platform.showUser(null);
    }
}
