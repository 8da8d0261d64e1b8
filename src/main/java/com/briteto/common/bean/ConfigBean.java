/*
 * Holds two integer switches from the server config; it has getters only, so values arrive through
 * reflective parsing such as Gson.
 */
package com.briteto.common.bean;

/**
 * 后台配置
 */
public class ConfigBean {
    /**
     * 激励视频广告调用顺序，0快手，1腾讯新，2腾讯旧
     */
    private int kuaishouFirstSwitch;
    /**
     * 快手广告重复请求次数
     */
    private int ksadSwitch;

    public int getKuaishouFirstSwitch() {
        return kuaishouFirstSwitch;
    }

    public int getKsadSwitch() {
        return ksadSwitch;
    }
}
