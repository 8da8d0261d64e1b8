/*
 * Starts a WeChat payment in two steps: asks the API server for an order's prepay fields through
 * HttpClient, then sends them to the WeChat app as a PayReq. Failures found here reach PayCallback
 * on the main thread.
 */
package com.briteto.common.pay.wx;

import android.content.Context;

import com.briteto.common.http.HttpCallback;
import com.briteto.common.http.HttpClient;
import com.briteto.common.pay.PayCallback;
import com.briteto.common.utils.JsonUtil;
import com.briteto.common.utils.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Arrays;

/**
 * 微信支付
 */
public class WxPayBuilder {
    private final Context mContext;
    private final String mAppId;
    private String mOrderParams;
    private PayCallback mPayCallback;

    public WxPayBuilder(Context context, String appId) {
        mContext = context;
        mAppId = appId;
    }

    public void setOrderParams(String orderParams) {
        mOrderParams = orderParams;
    }

    public void setPayCallback(PayCallback callback) {
        mPayCallback = callback;
    }

    /**
     * 从服务器获取订单的预支付信息，调起微信支付
     */
    public void pay(String orderId) {
        HttpClient.get("Charge.getWxOrder", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A nonzero code or empty info shows the server's msg as a toast before reporting
                // failure.
                if (code != 0 || info.length == 0) {
                    ToastUtil.show(msg);
                    mPayCallback.onFailed();
                    return;
                }
                // The first info element is parsed straight into PayReq, so the server's field
                // names must match PayReq's.
                PayReq req = JsonUtil.getJsonToList(Arrays.toString(info), PayReq.class).get(0);
                req.extData = mOrderParams;
                // sendReq returning false counts as failure.
                if (!WXAPIFactory.createWXAPI(mContext, mAppId).sendReq(req)) {
                    mPayCallback.onFailed();
                }
            }
        }, "orderid", orderId);
    }
}
