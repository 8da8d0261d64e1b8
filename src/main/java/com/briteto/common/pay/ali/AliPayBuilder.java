/*
 * Builds and RSA2-signs an Alipay app-payment order on the device, then runs the Alipay SDK with
 * it. The constructor fixes app id, seller id and private key; the setters must be called before
 * pay, which builds the order and runs the SDK on a new thread and reports the outcome to
 * PayCallback on the activity's UI thread.
 */
package com.briteto.common.pay.ali;

import android.app.Activity;
import android.util.Base64;

import com.alipay.sdk.app.PayTask;
import com.briteto.common.pay.PayCallback;
import com.briteto.common.utils.JsonUtil;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * 支付宝支付
 */
public class AliPayBuilder {
    private final Activity mActivity;
    private final String mAppId;
    private final String mSellerId;
    /**
     * Base64 text of a PKCS#8 RSA private key, decoded again on every pay.
     */
    private final String mRsaPrivate;
    private String mMoney;
    private String mGoodsName;
    private String mCallbackUrl;
    private PayCallback mPayCallback;

    public AliPayBuilder(Activity activity, String appId, String sellerId, String rsaPrivate) {
        mActivity = activity;
        mAppId = appId;
        mSellerId = sellerId;
        mRsaPrivate = rsaPrivate;
    }

    public void setMoney(String money) {
        mMoney = money;
    }

    public void setGoodsName(String goodsName) {
        mGoodsName = goodsName;
    }

    public void setCallbackUrl(String callbackUrl) {
        mCallbackUrl = callbackUrl;
    }

    public void setPayCallback(PayCallback callback) {
        mPayCallback = callback;
    }

    /**
     * 在子线程调起支付宝，"9000" 为支付成功，结果在主线程回调
     */
    public void pay(String payNo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays null when signing or paying throws, which counts as failure below.
                String status = null;
                try {
                    // payV2 blocks until the payment flow ends; only the resultStatus entry of its
                    // result map is read.
                    status = new PayTask(mActivity).payV2(getOrderInfo(payNo), true).get("resultStatus");
                } catch (Exception e) {
                    /* 私钥无法签名 */
                }
                // Any other status, or none, is a failure.
                boolean success = "9000".equals(status);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            mPayCallback.onSuccess();
                        } else {
                            mPayCallback.onFailed();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 订单信息：参数按名称排序后用私钥签名（RSA2）
     */
    private String getOrderInfo(String payNo) throws Exception {
        Map<String, String> bizContent = new TreeMap<>();
        bizContent.put("out_trade_no", payNo);
        bizContent.put("product_code", "QUICK_MSECURITY_PAY");
        bizContent.put("seller_id", mSellerId);
        bizContent.put("subject", mGoodsName);
        bizContent.put("total_amount", mMoney);
        // Both maps are TreeMaps so keys come out in ascending order, which the signed text and
        // the biz_content JSON rely on.
        Map<String, String> params = new TreeMap<>();
        params.put("app_id", mAppId);
        params.put("biz_content", JsonUtil.getBeanToJson(bizContent));
        params.put("charset", "utf-8");
        params.put("method", "alipay.trade.app.pay");
        params.put("notify_url", mCallbackUrl);
        params.put("sign_type", "RSA2");
        params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        params.put("version", "1.0");
        StringBuilder content = new StringBuilder();
        StringBuilder orderInfo = new StringBuilder();
        // One pass over the sorted pairs builds both the raw text to sign and the URL-encoded
        // order string.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Raw pairs joined by & with no trailing separator, e.g.
            // app_id=A&biz_content={...}&charset=utf-8; the sign entry is not part of it.
            content.append(content.length() > 0 ? "&" : "").append(entry.getKey()).append('=').append(entry.getValue());
            // Every encoded pair ends with &, which the final sign entry completes; a null value,
            // such as an unset notify URL, makes encode throw.
            orderInfo.append(entry.getKey()).append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8")).append('&');
        }
        Signature signature = Signature.getInstance("SHA256WithRSA");
        // Bad key text throws here, and pay reports that as a failed payment.
        signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(Base64.decode(mRsaPrivate, Base64.DEFAULT))));
        signature.update(content.toString().getBytes("UTF-8"));
        String sign = Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        // Base64 may contain +, / and =, so the signature is URL-encoded like the other values.
        return orderInfo.append("sign=").append(URLEncoder.encode(sign, "UTF-8")).toString();
    }
}
