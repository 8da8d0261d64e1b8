package com.briteto.common;

/**
 * H5 页面地址
 */
public class HtmlConfig {
    /**
     * H5 主页
     */
    public static final String PINK_FAMILY = CommonAppConfig.HOST + "/h5/pinkfamily/index.html";
    /**
     * 支付宝支付结果通知地址
     */
    public static final String ALI_PAY_SHOPPING_URL = CommonAppConfig.HOST + "/appapi/pay/notify_ali";
}
