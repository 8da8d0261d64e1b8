/*
 * Base view holder that shows a web page in a Tencent X5 WebView and exposes itself to page script
 * as the JavaScript object "android". Through that bridge the page can start a login, AliPay or
 * WxPay payments, app jumps, cache clearing, rewarded video ads and face verification. Results go
 * back to the page through onNative, which loads a "javascript:" URL that calls a named page
 * function with one quoted string argument. Rewarded ads fall back through fixed placement lists
 * across three ad SDKs, in an order the server config sets in loadData. All of these steps share
 * the parameters saved by saveAdParams and the isWatchVideoComplete flag, which is set on a reward
 * and checked on close to ask the page to refresh. init must run before initWebView, and
 * subclasses supply home-page tracking and back-key handling.
 */
package com.briteto.main.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.util.AdError;
import com.briteto.common.CommonAppConfig;
import com.briteto.common.HtmlConfig;
import com.briteto.common.bean.ConfigBean;
import com.briteto.common.event.JumpMainTabEvent;
import com.briteto.common.http.HttpCallback;
import com.briteto.common.interfaces.CommonCallback;
import com.briteto.common.mob.MobCallback;
import com.briteto.common.mob.MobLoginUtil;
import com.briteto.common.pay.PayCallback;
import com.briteto.common.pay.ali.AliPayBuilder;
import com.briteto.common.pay.wx.WxPayBuilder;
import com.briteto.common.utils.DialogUitl;
import com.briteto.common.utils.JsonUtil;
import com.briteto.common.utils.SpUtil;
import com.briteto.common.utils.StringUtil;
import com.briteto.common.utils.ToastUtil;
import com.briteto.common.utils.VersionUtil;
import com.briteto.common.utils.WordUtil;
import com.briteto.main.R;
import com.briteto.main.bean.CommonFaceIdBean;
import com.briteto.main.http.MainHttpUtil;
import com.briteto.main.interfaces.MainAppBarLayoutListener;
import com.briteto.main.utils.ImeiUtils;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner;
import com.webank.facelight.listerners.WbCloudFaceVeirfyResultListener;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.FaceVerifyStatus;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements both the Tencent and Baidu reward-video listener interfaces, so this same object is
 * passed as the listener to each SDK. Their callbacks share isWatchVideoComplete, mType and the
 * loading dialog with the Kuaishou listener created inside commonPlayRewardVideoKuaishou.
 */
public abstract class AbsMainWebViewViewHolder extends AbsMainViewHolder implements RewardVideoADListener, RewardVideoAd.RewardVideoAdListener {
    public static final String TAG = "AbsMainWebViewViewHolder";
    /**
     * 进度条结束
     */
    public static final int PROGRESS_FINISH = 100;

    /**
     * 界面navigationbar显示或隐藏
     */
    protected MainAppBarLayoutListener mAppBarLayoutListener;

    /**
     * 进度条
     */
    protected ProgressBar mProgressBar;

    protected WebView mWebView;

    /**
     * URL actually loaded, with uid and token appended; onPageStarted compares each started URL
     * with it to tell whether the home page is loading.
     */
    protected String webUrl;
    /**
     * Pending file-chooser callback from the page, held between openImageChooserActivity and
     * processResult and cleared after one delivery.
     */
    private ValueCallback<Uri> mValueCallback;

    protected TextView tvNoFoundTips;


    /**
     * 申请访问相册的requestcode
     */
    private final int CHOOSE = 100;

    /**
     * Kept as a field so the login helper stays referenced while its asynchronous callbacks run.
     */
    private MobLoginUtil mLoginUtil;

    /**
     * mUid, mType and mCount hold the arguments of the last ad request from the page, because the
     * fallback chains run later inside SDK callbacks that no longer have them.
     */
    private String mUid;
    private String mType;
    private int mCount;
    /**
     * 腾讯激励视频广告
     */
    private RewardVideoAD rewardVideoAD;
    /**
     * Tencent placement last requested; onError compares it to decide whether to report failure or
     * fall back to Kuaishou.
     */
    private String mTxVideoAdId;
    /**
     * Baidu placement last requested; onAdFailed looks it up to pick the next placement. The
     * initial value matches the first step of that chain.
     */
    private String mBaiDuvideoAdId = "8168005";
    /**
     * Set by the reward callback of whichever SDK is playing and read and reset when the ad
     * closes, so that only a rewarded viewing triggers refreshPage.
     */
    private boolean isWatchVideoComplete = false;
    /**
     * 激励视频加载框
     */
    private Dialog mLoadingDialog;
    private RewardVideoAd mBaiduRewardVideoAd;


    /**
     * 获取激励视频广告的顺序
     */
    private RewardAdCallMethodOrder rewardAdCallMethodOrder = RewardAdCallMethodOrder.KS_REWARD_METHOD;

    /**
     * Chooses which SDK rewardAdCallMethodOrder tries first; loadData maps the config values 0, 1
     * and 2 to these constants in declaration order.
     */
    private enum RewardAdCallMethodOrder {
        /**
         * 快手广告
         */
        KS_REWARD_METHOD,
        /**
         * 腾讯新广告位
         */
        TX_REWARD_NEW_METHOD,
        /**
         * 腾讯旧广告位
         */
        TX_REWARD_OLD_METHOD
    }

    /**
     * 是否直接单独请求百度广告
     */
    private boolean isSingleCallBaidu = false;

    /**
     * 是否请求新的百度广告
     */
    private boolean isCallBaiduNew = false;

    public AbsMainWebViewViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    public AbsMainWebViewViewHolder(Context context, ViewGroup parentView, Object... args) {
        super(context, parentView, args);
    }


    /**
     * 初始化
     */
    @Override
    public void init() {
        // These views are used by initWebView and the WebView callbacks, so init has to run before
        // any page is loaded.
        mProgressBar = findViewById(R.id.progressbar);
        mWebView = findViewById(R.id.webview);
        tvNoFoundTips = findViewById(R.id.tv_no_found_tips);
    }


    @Override
    public void loadData() {
        // Fetches the app config asynchronously; an ad request made before the callback arrives
        // uses the Kuaishou-first order and an mMaxKsAdRequestCount of 0.
        super.loadData();
        /* 获取激励视频广告的顺序 */
        CommonAppConfig.getInstance().getConfig(new CommonCallback<ConfigBean>() {
            @Override
            public void callback(ConfigBean bean) {
                if (bean != null) {
                    /* 激励视频广告调用顺序，0快手，1腾讯新，2腾讯旧 */
                    int kuaishouFirstSwitch = bean.getKuaishouFirstSwitch();
                    // A switch value outside 0 to 2 leaves the current order unchanged, and a null
                    // bean changes nothing at all.
                    switch (kuaishouFirstSwitch) {
                        case 0:
                            rewardAdCallMethodOrder = RewardAdCallMethodOrder.KS_REWARD_METHOD;
                            break;
                        case 1:
                            rewardAdCallMethodOrder = RewardAdCallMethodOrder.TX_REWARD_NEW_METHOD;
                            break;
                        case 2:
                            rewardAdCallMethodOrder = RewardAdCallMethodOrder.TX_REWARD_OLD_METHOD;
                            break;
                    }
                    /* 快手广告重复请求次数 */
                    int ksadSwitch = bean.getKsadSwitch();
                    // For example, ksadSwitch 1 gives mMaxKsAdRequestCount 2, which
                    // errorProcessKuaishou compares with mKuaiShouRequestCount to decide whether
                    // to run the Kuaishou placements again.
                    mMaxKsAdRequestCount = ksadSwitch + 1;
                    Log.d(TAG, "callback: ksadSwitch=" + ksadSwitch);
                }
            }
        });
    }

    /**
     * initwebview
     */
    protected void initWebView(String url) {
        // Shows the WebView and hides the not-found tip, undoing any earlier "nothing found" state
        // shown by a subclass.
        mWebView.setVisibility(View.VISIBLE);
        tvNoFoundTips.setVisibility(View.GONE);
        //webview设置
        webViewSettings();

        // Settings are applied first so the clients and the "android" bridge are in place before
        // the first page starts. webUrl is stored before loadUrl so that onPageStarted can already
        // compare against it.
        webUrl = createdRequestParams(url);
        mWebView.loadUrl(webUrl);

        //设置返回键监听

        setOnKeyDownListener();
    }

    public void setAppBarLayoutListener(MainAppBarLayoutListener appBarLayoutListener) {
        this.mAppBarLayoutListener = appBarLayoutListener;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void webViewSettings() {
        //去除滚动边沿
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                // Exact string match: a redirect, a fragment or any change to the query makes the
                // started URL count as not the home page.
                setWebViewHomePageChanged(webUrl != null && webUrl.equals(url));
                super.onPageStarted(webView, url, bitmap);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; other values only set its progress.
                if (newProgress == PROGRESS_FINISH) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setProgress(newProgress);
                }
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
                    // Only console errors from page script are logged, with source and line; the
                    // call still returns the default handling.
                    Log.e(TAG, "onConsoleMessage: sourceId:" + consoleMessage.sourceId() + "\nlineNumber:" + consoleMessage.lineNumber() + "\nmessage:" + consoleMessage.message());
                }
                return super.onConsoleMessage(consoleMessage);
            }

            // Every file request from the page opens the image chooser: acceptType and capture are
            // ignored.
            @Override//For Android 4.1
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                openImageChooserActivity(valueCallback);
            }
        });
        WebSettings webSettings = mWebView.getSettings();
        //添加js交互
        mWebView.addJavascriptInterface(this, "android");
        //自动加载js
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        //把html中的内容放大webview等宽的一列中
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        //设置js是否可以在没有用户的操作情况下打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //https页面只允许http的图片等被动内容，不加载http脚本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an https page load some http subresources, as the note above
            // describes.
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Runs each time settings are applied, but only clears anything when the app version has
        // changed.
        clearAllWebViewCache();
    }

    /**
     * 版本变化时清除webview缓存
     */
    private void clearAllWebViewCache() {
        // Compares the current version with the one stored under "last_version". On a first run or
        // after an upgrade they differ, so the new version is stored and the X5 cache is cleared
        // once. The false argument keeps cookies.
        String version = VersionUtil.getVersion();
        if (!version.equals(SpUtil.getInstance().getStringValue("last_version"))) {
            SpUtil.getInstance().setStringValue("last_version", version);
            QbSdk.clearAllWebViewCache(mContext, false);
        }
    }

    /**
     * NavigationBar显示或隐藏
     */
    protected void showOrHideNavigationBar(boolean show) {
        // The listener receives the inverted flag: show true becomes onOffsetChanged(false).
        if (mAppBarLayoutListener != null) {
            mAppBarLayoutListener.onOffsetChanged(!show);
        }
    }

    /*********************************** js交互 **********************************************/


    private Handler mHandle = new Handler();

    /**
     * 显示授权弹窗并进行微信授权登录
     */
    @JavascriptInterface
    public void showLoginAuthDialog() {
        // A new login helper is created for each call, and the auth dialog stays up until the
        // login flow reports onFinish.
        mLoginUtil = new MobLoginUtil();
        Dialog dialog = DialogUitl.loginAuthDialog(mContext);
        dialog.show();
        // The page hears back through its global success or error function: success gets the login
        // result serialized to JSON, and error or cancel get a fixed JSON-like message. A null
        // success result sends nothing.
        mLoginUtil.execute("wx", new MobCallback() {
            @Override
            public void onSuccess(Object o) {
                if (o != null) {
                    onNativeSuccess(null, JsonUtil.getBeanToJson(o));
                }
            }

            @Override
            public void onError() {
                onNativeError(null, "{'msg':'授权失败'}");
            }

            @Override
            public void onCancel() {
                onNativeError(null, "{'msg':'用户取消授权'}");
            }

            @Override
            public void onFinish() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 支付宝支付
     *
     * @param money      支付所需金额
     * @param goodsName  商品名称
     * @param payNo      订单号
     * @param appId      支付宝 appId
     * @param sellerId   支付宝 账户 id
     * @param rsaPrivate 私钥
     */
    @JavascriptInterface
    public void alPay(String money, String goodsName, String payNo,
                      String appId, String sellerId, String rsaPrivate) {
        // Casts mContext to Activity, so this holder must be built with an Activity context. Both
        // payment paths share the callback from getPayCallback.
        AliPayBuilder aliPayBuilder = new AliPayBuilder((Activity) mContext, appId, sellerId, rsaPrivate);
        aliPayBuilder.setMoney(money);
        aliPayBuilder.setGoodsName(goodsName);
        aliPayBuilder.setCallbackUrl(HtmlConfig.ALI_PAY_SHOPPING_URL);
        aliPayBuilder.setPayCallback(getPayCallback());
        aliPayBuilder.pay(payNo);
    }

    /**
     * 支付回调
     */
    private PayCallback getPayCallback() {
        // Success is forwarded on whatever thread the payment SDK uses, while failure is posted to
        // the UI thread. Subclasses override onPaySuccess and onPayFailed to react.
        return new PayCallback() {
            @Override
            public void onSuccess() {
                onPaySuccess();
            }

            @Override
            public void onFailed() {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onPayFailed();
                    }
                });
            }
        };
    }

    /**
     * 支付失败
     */
    protected void onPayFailed() {

    }

    /**
     * 支付成功
     */
    protected void onPaySuccess() {

    }

    /**
     * 微信支付
     *
     * @param orderno 订单号
     * @param appId   微信 appId
     */
    @JavascriptInterface
    public void wxPay(String orderno, String appId) {
        WxPayBuilder builder = new WxPayBuilder(mContext, appId);
        // Order parameters are the "Charge.getWxOrder" action joined with the order number through
        // StringUtil.contact.
        builder.setOrderParams(StringUtil.contact("Charge.getWxOrder", orderno));
        builder.setPayCallback(getPayCallback());
        builder.pay(orderno);
    }

    @JavascriptInterface
    public void watchHomeVideo() {
    }

    /**
     * 打开观看
     */
    @JavascriptInterface
    public void watchHomeLive() {
        // Only posts a JumpMainTabEvent(0, 1) on the default EventBus; whichever subscriber
        // handles it performs the tab switch.
        EventBus.getDefault().post(new JumpMainTabEvent(0, 1));
    }

    /**
     * 跳转微信
     */
    @JavascriptInterface
    public void jumpToWeXin() {
        // The package's launch intent is used only to find its launcher component. A fresh
        // MAIN/LAUNCHER intent with FLAG_ACTIVITY_NEW_TASK is started, so it also works from a
        // non-Activity context. A null launch intent means the app is not installed, and a toast
        // is shown instead.
        Intent wechatLaunchIntent = mContext.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        Intent launchIntent = new Intent(Intent.ACTION_MAIN);
        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (wechatLaunchIntent != null) {
            launchIntent.setComponent(wechatLaunchIntent.getComponent());
            mContext.startActivity(launchIntent);
        } else {
            ToastUtil.show("跳转微信失败，请检查您是否已经安装微信");
        }
    }

    /**
     * 跳转淘宝
     */
    @JavascriptInterface
    public void jumpToTaoBao(String url) {
        // An empty or null url ends with a toast before any intent is built.
        if (TextUtils.isEmpty(url)) {
            ToastUtil.show("商铺地址为空或者不存在");
            return;
        }

        Intent taobaoLaunchIntent = mContext.getPackageManager().getLaunchIntentForPackage("com.taobao.taobao");
        Intent launchIntent = new Intent(Intent.ACTION_MAIN);
        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The launch intent only proves the app is installed; the intent then targets a fixed
        // detail activity in that package and carries the page's url as its data.
        if (taobaoLaunchIntent != null) {
            launchIntent.setData(Uri.parse(url));
            launchIntent.setComponent(new ComponentName("com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity"));
            mContext.startActivity(launchIntent);
        } else {
            ToastUtil.show("跳转淘宝失败，请检查您是否已经安装淘宝");
        }
    }

    /**
     * H5清缓存
     */
    @JavascriptInterface
    public void H5ClearAllWebViewCache(boolean isClearCookie) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //是否同时清除cookie
                QbSdk.clearAllWebViewCache(mContext, isClearCookie);
            }
        });
    }

    /**
     * @return 手机imei
     */
    @JavascriptInterface
    public String getImei() {
        // Returned synchronously to the script caller as the bridge call's result.
        return ImeiUtils.getIMEI(mContext);
    }

    /**
     * 成功js回调
     */
    protected void onNativeSuccess(String method, String param) {
        // A null method name falls back to the page's global "success" function.
        if (method == null) {
            method = "success";
        }
        onNative(method, param);
    }

    /**
     * 出错js回调
     */
    protected void onNativeError(String method, String param) {
        // A null method name falls back to the page's global "error" function.
        if (method == null) {
            method = "error";
        }
        onNative(method, param);
    }

    /**
     * 调用js方法
     */
    private void onNative(String method, String param) {
        //转义参数，避免破坏js字符串
        String escapedParam = param == null ? null : param.replace("\\", "\\\\").replace("'", "\\'");
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // loadUrl runs on the UI thread, so callers may invoke onNative from SDK or
                // network callback threads.
                mWebView.loadUrl(String.format(ON_NATIVE_COMPLETE, method, escapedParam));
            }
        });
    }

    /**
     * url拼接公共参数
     */
    protected String createdRequestParams(String url) {
        // Appends "?uid=...&token=..." from CommonAppConfig to whatever url is given. For example,
        // "/page" with uid 12 and token ab becomes "/page?uid=12&token=ab".
        StringBuilder stringBuilder = new StringBuilder(url);
        stringBuilder.append("?uid=")
                .append(CommonAppConfig.getInstance().getUid())
                .append("&token=")
                .append(CommonAppConfig.getInstance().getToken());
        return stringBuilder.toString();
    }

    /**
     * 设置主页面是否已加载
     */
    protected abstract void setWebViewHomePageChanged(boolean isHomePage);

    /**
     * 设置返回键监听
     */
    protected abstract void setOnKeyDownListener();

    /**
     * Format for onNative: the first %s is the page function name and the second is the escaped
     * argument inside single quotes.
     */
    private static final String ON_NATIVE_COMPLETE = "javascript:%s('%s')";

    private void openImageChooserActivity(ValueCallback<Uri> callback) {
        // Keeps the page's callback until the activity result arrives; a second chooser request
        // before then replaces it.
        mValueCallback = callback;
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            //4.4以下版本
            intent.setAction(Intent.ACTION_GET_CONTENT);
        } else {
            //4.4以上版本
            intent.setAction(Intent.ACTION_PICK);
            intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        intent.setType("image/*");
        ((Activity) mContext).startActivityForResult(
                Intent.createChooser(intent, WordUtil.getString(com.briteto.common.R.string.choose_flie)),
                CHOOSE);
    }

    /**
     * 监听activity返回
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only chooser results are handled here; other request codes are left to the host.
        if (requestCode == CHOOSE) {
            processResult(resultCode, data);
        }
    }

    private void processResult(int resultCode, Intent intent) {
        // No pending page callback means nothing is waiting for this result.
        if (mValueCallback == null)
            return;
        // A cancel or a missing intent delivers null, so the page's pending file input is still
        // answered.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            Uri result = intent.getData();
            mValueCallback.onReceiveValue(result);
        } else {
            mValueCallback.onReceiveValue(null);
        }
        // Cleared so a repeated or late result cannot answer the same request twice.
        mValueCallback = null;
    }


    //激励视频


    private void saveAdParams(String uid, String type, int count) {
        // Stored before any SDK call, because every fallback step reads these fields instead of
        // its own arguments.
        mUid = uid;
        mType = type;
        mCount = count;
    }

    @JavascriptInterface
    public void playRewardVideo(String uid, String type, int count) {
        // Saves the page's arguments and starts the first SDK chosen by the configured order.
        saveAdParams(uid, type, count);
        rewardAdCallMethodOrder();
    }

    @JavascriptInterface
    public void playRewardVideoNew(String uid, String type, int count) {
        // Behaves the same as playRewardVideo: save the arguments, then dispatch by the configured
        // order.
        saveAdParams(uid, type, count);
        rewardAdCallMethodOrder();
    }

    private void commonTXPlayRewardVideo(String uid, String type, int count, String videoAdId) {
        // The loading dialog appears before the request, and a 40-second timeout is posted in case
        // no callback hides it.
        showLoading();
        // Recorded before loading so that onError can tell which placement failed.
        mTxVideoAdId = videoAdId;
        rewardVideoAD = new RewardVideoAD(mContext, videoAdId, this, true);
        // The page's type goes into the custom data and the uid becomes the user id, so the ad
        // server's verification callback can identify the user and the reward.
        ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder().
                /* 将type存到透传数据中，在服务器端回调中获取 */
                        setCustomData(type)
                .setUserId(uid).build();
        rewardVideoAD.setServerSideVerificationOptions(options);
        rewardVideoAD.loadAD();
    }

    @Override
    public void onADLoad() {
        // Loading is hidden first. An ad that is missing or already shown only produces a toast;
        // otherwise it is shown straight away.
        hideLoading();
        Log.d(TAG, "onADLoad: ");
        if (rewardVideoAD == null || rewardVideoAD.hasShown()) {
            Toast.makeText(mContext, "此条广告已经展示过，请再次请求广告后进行广告展示！", Toast.LENGTH_LONG).show();
        } else {
            rewardVideoAD.showAD();
        }
    }

    @Override
    public void onVideoCached() {
        Log.i(TAG, "onVideoCached");
    }

    @Override
    public void onADShow() {
        Log.i(TAG, "onADShow");
    }

    @Override
    public void onADExpose() {
        Log.i(TAG, "onADExpose");
    }

    @Override
    public void onReward(Map<String, Object> map) {
        // Marks the viewing as rewarded; onADClose reads this flag later.
        isWatchVideoComplete = true;
        Log.i(TAG, "onReward " + map.get("transId"));
    }

    @Override
    public void onADClick() {
        Log.i(TAG, "onADClick");
    }

    @Override
    public void onVideoComplete() {
        Log.i(TAG, "onVideoComplete");
    }

    @Override
    public void onADClose() {
        Log.i(TAG, "onADClose");
        // The page is asked to refresh only after a rewarded viewing; the flag is reset whether or
        // not it was set.
        if (isWatchVideoComplete) {
            refreshPage();
        }
        isWatchVideoComplete = false;
    }

    /**
     * 腾讯广告失败回调
     */
    @Override
    public void onError(AdError adError) {
        // Under the Kuaishou-first or old-Tencent order a Tencent error goes straight to the
        // page's failCallback. Under the new-Tencent order, a failure of the placement dispatched
        // by rewardAdCallMethodOrder is reported to the page. Any other last Tencent placement
        // falls back to the first Kuaishou placement.
        isWatchVideoComplete = false;
        int errorCode = adError.getErrorCode();
        String txErrorLog = String.format(Locale.getDefault(), "code: %d, msg: %s",
                errorCode, adError.getErrorMsg());
        Log.i(TAG, "onError, adError=" + txErrorLog);
        switch (rewardAdCallMethodOrder) {
            case KS_REWARD_METHOD:
            case TX_REWARD_OLD_METHOD:
                callJSfailCallback(errorCode, adError.getErrorMsg());
                break;
            case TX_REWARD_NEW_METHOD:
                if ("5032510469689193".equals(mTxVideoAdId)) {
                    callJSfailCallback(errorCode, adError.getErrorMsg());
                } else {
                    //请求快手
                    commonPlayRewardVideoKuaishou(mUid, mType, mCount, 7231000001L);
                }
                break;
            default:
        }
    }

    //百度
    @JavascriptInterface
    public void playRewardVideoBaidu(String uid, String type, int count) {
        isSingleCallBaidu = true;
        saveAdParams(uid, type, count);
    }

    @JavascriptInterface
    public void playRewardVideoBaiduNew(String uid, String type, int count) {
        isCallBaiduNew = true;
        saveAdParams(uid, type, count);
    }


    /**
     * The placement id is stored first so that onAdFailed can pick the next one. Each call builds
     * a new ad object with this holder as listener, passes the uid as the user id and the type as
     * extra info, and starts loading behind the loading dialog.
     */
    protected void commonPlayBaiduRewardVideo(String uid, String type, int count, String baiDuvideoAdId) {
        mBaiDuvideoAdId = baiDuvideoAdId;
        showLoading();
        //创建激励视频对象
        mBaiduRewardVideoAd = new RewardVideoAd(
                mContext, baiDuvideoAdId, this);
        mBaiduRewardVideoAd.setDownloadAppConfirmPolicy(3);
        mBaiduRewardVideoAd.setUserId(uid);
        //传递应用相关信息给广告系统
        mBaiduRewardVideoAd.setExtraInfo(type);
        mBaiduRewardVideoAd.load();
    }

    @Override
    public void onVideoDownloadSuccess() {
        // Loading is hidden once the video is downloaded. If it is ready, it is shown with a
        // confirm dialog on skip and a reward countdown.
        hideLoading();
        boolean ready = mBaiduRewardVideoAd.isReady();
        Log.i(TAG, "onVideoDownloadSuccess,isReady=" + ready);
        if (ready && mBaiduRewardVideoAd != null) {
            mBaiduRewardVideoAd.setShowDialogOnSkip(true);//跳过时显示弹窗
            mBaiduRewardVideoAd.setUseRewardCountdown(true);
            mBaiduRewardVideoAd.show();
        }
    }

    @Override
    public void onVideoDownloadFailed() {
        Log.i(TAG, "onVideoDownloadFailed");
    }

    @Override
    public void playCompletion() {
        Log.i(TAG, "playCompletion");
    }

    @Override
    public void onRewardVerify(boolean success) {
        Log.i(TAG, "onRewardVerify: " + success);
        isWatchVideoComplete = true;
    }

    @Override
    public void onAdSkip(float playScale) {
        Log.i(TAG, "onSkip: " + playScale);
    }

    @Override
    public void onAdLoaded() {
        Log.i(TAG, "onAdLoaded");
    }

    @Override
    public void onAdShow() {
        Log.i(TAG, "onAdShow");
    }

    @Override
    public void onAdClick() {
        Log.i(TAG, "onAdClick");
    }

    @Override
    public void onAdClose(float playScale) {
        Log.i(TAG, "onAdClose" + playScale);
        // As with the other SDKs, refresh only follows a rewarded viewing, and the flag is cleared
        // for the next ad.
        if (isWatchVideoComplete) {
            refreshPage();
        }
        isWatchVideoComplete = false;
    }

    @Override
    public void onAdFailed(String reason) {
        // Each failure moves to the next Baidu placement: 8168005, then 7780429, 8102566, 8102567,
        // 8168003 and 8168004. After 8168004 it moves to the Kuaishou placement 10225000018. Any
        // id outside this list reports code -1 and the SDK's reason to the page.
        isWatchVideoComplete = false;
        Log.i(TAG, "onAdFailed" + reason);
        //每个广告位依次请求一次，最后切到快手
        if (mBaiDuvideoAdId.equals("8168005")) {
            commonPlayBaiduRewardVideo(mUid, mType, mCount, "7780429");

        } else if (mBaiDuvideoAdId.equals("7780429")) {
            commonPlayBaiduRewardVideo(mUid, mType, mCount, "8102566");

        } else if (mBaiDuvideoAdId.equals("8102566")) {
            commonPlayBaiduRewardVideo(mUid, mType, mCount, "8102567");

        } else if (mBaiDuvideoAdId.equals("8102567")) {
            commonPlayBaiduRewardVideo(mUid, mType, mCount, "8168003");

        } else if (mBaiDuvideoAdId.equals("8168003")) {
            commonPlayBaiduRewardVideo(mUid, mType, mCount, "8168004");

        } else if (mBaiDuvideoAdId.equals("8168004")) {
            commonPlayRewardVideoKuaishou(mUid, mType, mCount, 10225000018L);
        } else {
            callJSfailCallback(-1, reason);
        }
    }


    //快手

    @JavascriptInterface
    public void playRewardVideoKuaishou(String uid, String type, int count) {
        // Same entry behavior as playRewardVideo; which SDK runs first is still decided by the
        // configured order, not by this method's name.
        saveAdParams(uid, type, count);
        rewardAdCallMethodOrder();
    }

    /**
     * 是否快手广告在播放
     */
    private boolean isKsAdOnLinePlaying = false;
    /**
     * Time in milliseconds, 40 seconds, after which showLoading's posted task hides the loading
     * dialog.
     */
    private static final long AD_LOADING_OUT_TIME_DELAY_MILLIS = 40000;

    /**
     * The ad chosen from the latest Kuaishou result, shown by showKsRewardVideoAd.
     */
    private KsRewardVideoAd mKsRewardVideoAd;

    /**
     * 快手广告位轮询次数
     */
    private int mKuaiShouRequestCount = 0;
    /**
     * Limit compared with mKuaiShouRequestCount in errorProcessKuaishou; it is set from config in
     * loadData and stays 0 until then.
     */
    private int mMaxKsAdRequestCount;
    /* 是否正在加载快手广告 */
    private boolean isKsAdLoading = false;

    /**
     * isKsAdLoading makes overlapping calls return early, after showing the dialog, without a
     * second request. The flag is cleared on a load error, an empty result, an unusable ad, the
     * start of playback or a playback error. The reward flag is reset here so a reward from an
     * earlier ad cannot carry over.
     */
    private synchronized void commonPlayRewardVideoKuaishou(String uid, String type, int count, long videoAdId) {
        showLoading();
        if (isKsAdLoading) {
            return;
        }
        isKsAdLoading = true;
        isWatchVideoComplete = false;

        // The uid, type and placement are packed into reward callback data that the SDK passes on
        // to the ad server.
        Map<String, String> rewardCallbackExtraData = createdRewardCallbackExtraData(uid, type, videoAdId);
        KsScene scene = new KsScene.Builder(videoAdId)
                .screenOrientation(1)
                .rewardCallbackExtraData(rewardCallbackExtraData)
                .build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                // The loading flag is cleared before the fallback, because the fallback calls back
                // into this method and would otherwise be refused.
                isKsAdLoading = false;
                Log.i(TAG, "激励视频广告请求失败" + code + msg);
                errorProcessKuaishou(code, msg, videoAdId);
            }

            @Override
            public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {
                hideLoading();
                // isKsAdOnLinePlaying records that this callback already showed an ad, so
                // onRewardVideoAdLoad does not show a second one.
                if (list != null && list.size() > 0) {
                    isKsAdOnLinePlaying = true;
                    mKsRewardVideoAd = list.get(0);
                    showKsRewardVideoAd(videoAdId);
                } else {
                    isKsAdLoading = false;
                }
            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                hideLoading();
                // Shows an ad from this callback only if onRewardVideoResult has not already set
                // isKsAdOnLinePlaying.
                if (!isKsAdOnLinePlaying && list != null && list.size() > 0) {
                    mKsRewardVideoAd = list.get(0);
                    showKsRewardVideoAd(videoAdId);

                }
            }
        });
    }

    /**
     * Builds the map passed to the SDK: thirdUserId holds the uid, and extraData holds a JSON
     * string with a millisecond timestamp (as text), the type and the placement id (as a number).
     */
    private Map<String, String> createdRewardCallbackExtraData(String uid, String type, long videoAdId) {
        Map<String, String> params = new HashMap<>();
        params.put("thirdUserId", uid);
        //这里的extraData会回调到服务端
        Map<String, Object> extraData = new HashMap<>();
        extraData.put("timestamp", "" + System.currentTimeMillis());
        extraData.put("type", type);
        extraData.put("posAdId", videoAdId);
        params.put("extraData", JsonUtil.getBeanToJson(extraData));
        return params;
    }

    /**
     * 快手广告位失败后依次轮询
     */
    private void errorProcessKuaishou(int code, String msg, long videoAdId) {
        // Steps through placements 7231000001, 7231000008, 7231000010, 7231000014 and 7231000016;
        // the count goes up after 14, and again at 16 if it is still below the maximum, which
        // restarts the list. Example with a maximum of 2: the first pass leaves count 1, and 1 < 2
        // restarts it. The second pass leaves count 3, and 3 < 2 fails, so the chain exits.
        if (videoAdId == 7231000001L) {
            commonPlayRewardVideoKuaishou(mUid, mType, mCount, 7231000008L);
            return;
        } else if (videoAdId == 7231000008L) {
            commonPlayRewardVideoKuaishou(mUid, mType, mCount, 7231000010L);
            return;
        } else if (videoAdId == 7231000010L) {
            commonPlayRewardVideoKuaishou(mUid, mType, mCount, 7231000014L);
            return;
        } else if (videoAdId == 7231000014L) {
            mKuaiShouRequestCount++;
            commonPlayRewardVideoKuaishou(mUid, mType, mCount, 7231000016L);
            return;
        } else if (videoAdId == 7231000016L) {
            if (mKuaiShouRequestCount < mMaxKsAdRequestCount) {
                mKuaiShouRequestCount++;
                commonPlayRewardVideoKuaishou(mUid, mType, mCount, 7231000001L);
                return;
            }
        }
        // On exit the counter is reset. Under the Kuaishou-first order the Baidu chain starts at
        // 8168005, unless the failed placement is 10225000018, the one the Baidu chain ends on,
        // which prevents a loop. Every other case reports the failure to the page.
        mKuaiShouRequestCount = 0;
        if (rewardAdCallMethodOrder == RewardAdCallMethodOrder.KS_REWARD_METHOD && videoAdId != 10225000018L) {
            commonPlayBaiduRewardVideo(mUid, mType, mCount, "8168005");
        } else {
            callJSfailCallback(code, msg);
        }

    }

    private void showKsRewardVideoAd(long videoAdId) {
        // A missing or disabled ad only clears the loading flag and logs; the page gets no
        // callback in this case.
        if (mKsRewardVideoAd == null || !mKsRewardVideoAd.isAdEnable()) {
            Log.i(TAG, "暂无可用激励视频广告，请等待缓存加载或者重新刷新");
            isKsAdLoading = false;
            return;
        }
        mKsRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdClicked() {
                Log.i(TAG, "激励视频广告点击");
            }

            @Override
            public void onPageDismiss() {
                Log.i(TAG, "激励视频广告关闭" + isWatchVideoComplete);
                // Closing the ad page refreshes the web page only when onRewardVerify fired first.
                if (isWatchVideoComplete) {
                    refreshPage();
                }
                isWatchVideoComplete = false;
            }

            @Override
            public void onVideoPlayError(int what, int extra) {
                isWatchVideoComplete = false;
                isKsAdLoading = false;
                Log.i(TAG, "激励视频广告播放出错");
                // A playback error goes into the same placement fallback as a load error, using
                // the placement that failed.
                errorProcessKuaishou(what, "激励视频广告播放出错", videoAdId);
            }

            @Override
            public void onVideoPlayEnd() {
                Log.i(TAG, "激励视频广告播放完成");
            }

            @Override
            public void onVideoSkipToEnd(long playDuration) {
                Log.i(TAG, "激励视频广告跳过播放完成");
            }

            @Override
            public void onVideoPlayStart() {
                // Playback has started, so a new request is allowed from here on.
                isKsAdLoading = false;
                Log.i(TAG, "激励视频广告播放开始");

            }

            @Override
            public void onRewardVerify() {
                isWatchVideoComplete = true;
                Log.i(TAG, "激励视频广告获取激励");
            }

            @Override
            public void onRewardStepVerify(int taskType, int currentTaskStatus) {
                // Both codes are turned into readable labels only for logging.
                Log.i(TAG, "激励视频广告分阶段获取激励，当前任务类型为："
                        + getTaskStatusStr(taskType) + "，当前完成任务类型为："
                        + getTaskStatusStr(currentTaskStatus));
            }

            @Override
            public void onExtraRewardVerify(int rewardType) {

            }
        });
        // Shown on the holder's context cast to Activity, with no extra video-play config.
        mKsRewardVideoAd.showRewardVideoAd((Activity) mContext, null);
    }

    /**
     * 刷新页面
     */
    private void refreshPage() {
        // Calls the page's global refreshPage function with an empty string. An exception while
        // posting the call, such as a context that is not an Activity, becomes a toast instead of
        // propagating into the SDK callback.
        try {
            onNativeSuccess("refreshPage", "");
        } catch (Exception e) {
            ToastUtil.show("刷新界面异常" + e.getMessage());

        }
    }

    /**
     * Sends JSON with code, msg and the type from the last saved request to the page's global
     * failCallback function.
     */
    private void callJSfailCallback(int errorCode, String msg) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", errorCode);
        params.put("msg", msg);
        params.put("type", mType);
        onNativeError("failCallback", JsonUtil.getBeanToJson(params));
    }

    /**
     * 根据后台配置 播放激励视频广告
     */
    protected void rewardAdCallMethodOrder() {
        // Entry point for each page ad request; each case fixes the first placement, and the
        // fallbacks in onError, errorProcessKuaishou and onAdFailed handle the rest.
        switch (rewardAdCallMethodOrder) {
            case KS_REWARD_METHOD:
                Log.d(TAG, "rewardAdCallMethodOrder: 快手");
                commonPlayRewardVideoKuaishou(mUid, mType, mCount, 7231000001L);
                break;
            case TX_REWARD_OLD_METHOD:
                Log.d(TAG, "rewardAdCallMethodOrder: 腾讯旧");
                commonTXPlayRewardVideo(mUid, mType, mCount, "1021772352411461");
                break;
            case TX_REWARD_NEW_METHOD:
                Log.d(TAG, "rewardAdCallMethodOrder: 腾讯新");
                commonTXPlayRewardVideo(mUid, mType, mCount, "5032510469689193");
                break;
        }
    }

    /**
     * loading
     */
    private void showLoading() {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is created once and reused, and it is shown only if not already
                // visible. Each call also posts its own 40-second timeout on mHandle.
                if (mLoadingDialog == null) {
                    mLoadingDialog = DialogUitl.loadingDialog(mContext);
                }
                if (!mLoadingDialog.isShowing()) {
                    mLoadingDialog.show();
                }
            }
        });
        mHandle.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoading();
            }
        }, AD_LOADING_OUT_TIME_DELAY_MILLIS);
    }

    /**
     * 隐藏loading
     */
    private void hideLoading() {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Pending timeout tasks are removed only when a visible dialog is actually
                // dismissed here.
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                    mHandle.removeCallbacksAndMessages(null);
                }
            }
        });
    }

    /**
     * Stored in a field so the verification result listener can send it to the server with
     * syncCommonFace.
     */
    private String agreementNo;

    @JavascriptInterface
    public void faceVerify() {
        // Requests face-verification parameters from the server, with its loading dialog enabled.
        // On code 0 the info array is turned back into JSON text with Arrays.toString and parsed,
        // and its first element starts the face SDK. Any other code shows the server message as a
        // toast.
        MainHttpUtil.getCommonFaceId("3", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    CommonFaceIdBean commonFaceIdBean = JsonUtil.getJsonToList(Arrays.toString(info), CommonFaceIdBean.class).get(0);
                    if (commonFaceIdBean != null) {
                        openCloudFaceService(commonFaceIdBean);
                    }
                } else {
                    ToastUtil.show(msg);
                }
            }

            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.loadingDialog(mContext, null);
            }

            @Override
            public boolean showLoadingDialog() {
                return true;
            }
        });

    }


    private static String KEY_LICENCE = "YOUR_FACE_SDK_LICENCE";

    /**
     * 开启刷脸认证
     */
    private void openCloudFaceService(CommonFaceIdBean commonFaceIdBean) {
        // Fills a Bundle with the server-issued verification input and display options. It then
        // logs in to the face SDK and, on success, starts verification. A successful result is
        // synced to the server with agreementNo, and only a server code of 0 calls the page's
        // onFaceVerifySuccess. Failures are shown as toasts or logged.
        Log.e(TAG, "openCloudFaceService");
        showLoading();
        Bundle bundle = new Bundle();

        agreementNo = commonFaceIdBean.getAgreementNo();
        /**
         * InputData(String faceid, String orderno,String appid,String version, String nonce,String userid,String sign,Mode mode,String license)
         **/
        bundle.putSerializable("inputData", new WbCloudFaceVerifySdk.InputData(
                commonFaceIdBean.getFaceId(),/*faceId*/
                agreementNo,
                commonFaceIdBean.getOpenApiAppId(),
                commonFaceIdBean.getOpenApiAppVersion(),
                commonFaceIdBean.getOpenApiNonce(),
                commonFaceIdBean.getOpenApiUserId(),
                commonFaceIdBean.getOpenApiSign(),
                FaceVerifyStatus.Mode.ACT,
                KEY_LICENCE));

        bundle.putBoolean("showSuccessPage", true);/* 是否显示刷脸成功页面 */
        bundle.putBoolean("showFailPage", true);

        bundle.putString("colorMode", "black");
        bundle.putBoolean("videoUpload", true);/*  是否需要上送视频 */
        bundle.putBoolean("enableCloseEyes", false);/*  是否开启闭眼检测 */
        bundle.putBoolean("playVoice", true);/* 是否在刷脸过程中播报提示音 */
        bundle.putString("compareType", "idCard");
        bundle.putBoolean("isEnableLog", true);
        Log.d(TAG, "WbCloudFaceVerifySdk initSdk");
        /**
         * WbCloudFaceVeirfyLoginListner是SDK登录的监听；WbCloudFaceVeirfyResultListener是人脸核身的监听
         */
        WbCloudFaceVerifySdk.getInstance().initSdk(mContext,
                bundle,
                new WbCloudFaceVeirfyLoginListner() {
                    @Override
                    public void onLoginSuccess() {
                        Log.i(TAG, "onLoginSuccess");
                        hideLoading();
                        //开启刷脸sdk页面
                        WbCloudFaceVerifySdk.getInstance().startWbFaceVeirifySdk(mContext,
                                new WbCloudFaceVeirfyResultListener() {
                                    @Override
                                    public void onFinish(WbFaceVerifyResult result) {
                                        if (result != null) {
                                            if (result.isSuccess()) {
                                                ToastUtil.show("刷脸成功");
                                                MainHttpUtil.syncCommonFace(agreementNo, new HttpCallback() {
                                                    @Override
                                                    public void onSuccess(int code, String msg, String[] info) {
                                                        if (code == 0) {
                                                            onNativeSuccess("onFaceVerifySuccess", "");
                                                        }
                                                    }
                                                });
                                            } else {
                                                WbFaceError error = result.getError();
                                                if (error != null) {
                                                    ToastUtil.show("刷脸失败!" + error.getDesc());
                                                }
                                            }
                                        } else {
                                            Log.e(TAG, "sdk返回结果为空！");
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onLoginFailed(WbFaceError error) {
                        Log.i(TAG, "onLoginFailed!");
                        hideLoading();
                        if (error != null) {
                            Log.e(TAG, "登录失败！" + "domain=" + error.getDomain() + " ;code= " + error.getCode() + " ;desc=" + error.getDesc() + ";reason=" + error.getReason());
                            // A parameter-domain error is reported separately from other login
                            // failures so the toast says the input was wrong.
                            if (error.getDomain().equals("WBFaceErrorDomainParams")) {
                                ToastUtil.show("传入参数有误！" + error.getDesc());
                            } else {
                                ToastUtil.show("登录刷脸sdk失败！" + error.getDesc());
                            }
                        } else {
                            Log.e(TAG, "sdk返回error为空！");
                        }
                    }
                });
    }

    /**
     * Maps task codes 0, 1 and 2 to the Chinese labels used in the step-reward log; any other code
     * gives an empty string.
     */
    private String getTaskStatusStr(int taskType) {
        switch (taskType) {
            case 0:
                return "观看视频";
            case 1:
                return "浏览落地页";
            case 2:
                return "使用APP";
            default:
                return "";
        }
    }
}
