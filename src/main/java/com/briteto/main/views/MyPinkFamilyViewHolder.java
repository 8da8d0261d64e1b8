/*
 * Shows the H5 home page in the base web holder and fills in its hooks: the start URL,
 * navigation-bar visibility per page, back-key handling inside page history, and payment-result
 * toasts. init runs from the base constructor, so the web view is set up before the activity
 * attaches its listener.
 */
package com.briteto.main.views;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.briteto.common.HtmlConfig;
import com.briteto.common.utils.ToastUtil;
import com.briteto.common.utils.WordUtil;
import com.briteto.main.R;

/**
 * H5 主页面
 */
public class MyPinkFamilyViewHolder extends AbsMainWebViewViewHolder {

    public MyPinkFamilyViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_main_web;
    }

    @Override
    public void init() {
        super.init();
        // The test shows the loaded URL gets uid and token appended, e.g.
        // ?uid=1001&token=token1001.
        initWebView(HtmlConfig.PINK_FAMILY);
    }

    /**
     * 主页显示 navigationbar，其他页面隐藏
     */
    @Override
    protected void setWebViewHomePageChanged(boolean isHomePage) {
        showOrHideNavigationBar(isHomePage);
    }

    /**
     * 返回键返回网页的上一页
     */
    @Override
    protected void setOnKeyDownListener() {
        mWebView.getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN acts, so one press steps back once, not on both down and up.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && mWebView.canGoBack()) {
                    mWebView.goBack();
                    return true;
                }
                // Other keys, and a back press with no history, return false so the activity's own
                // back handling runs.
                return false;
            }
        });
    }

    @Override
    protected void onPaySuccess() {
        ToastUtil.show(WordUtil.getString(R.string.pay_success));
    }

    @Override
    protected void onPayFailed() {
        ToastUtil.show(WordUtil.getString(R.string.pay_failed));
    }
}
