/*
 * Runs the pink-family page under Robolectric through PageTestBase, whose launch(uid) opens the
 * activity signed in as uid and returns its view holder. Each test pokes the web view's shadow,
 * its clients or holder methods directly and checks the result: start URL, navigation bar, back
 * key, events, app jumps, cookies, IMEI and file chooser. Toast and cookie checks idle the main
 * looper first because that work is posted there.
 */
package com.briteto.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.ProgressBar;

import com.briteto.common.HtmlConfig;
import com.briteto.common.event.JumpMainTabEvent;
import com.briteto.common.utils.SpUtil;
import com.briteto.main.R;
import com.briteto.main.views.MyPinkFamilyViewHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;

public class MyPinkFamilyActivityTest extends PageTestBase {

    /**
     * The README's start command.
     */
    @Test
    public void start() throws Exception {
        launch("1001");
        System.out.println("MyPinkFamilyActivity opened " + lastUrl());
        // Launching as 1001 loads the home URL with uid and token query parameters appended.
        assertEquals(HtmlConfig.PINK_FAMILY + "?uid=1001&token=token1001", lastUrl());
        // Launch also stores last_version in preferences, expected here as 1.0.
        assertEquals("1.0", SpUtil.getInstance().getStringValue("last_version"));
        // The web view must allow mixed content in compatibility mode.
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, webView().getSettings().getMixedContentMode());
        WebChromeClient chromeClient = shadowOf(webView()).getWebChromeClient();
        ProgressBar progressBar = mActivity.findViewById(R.id.progressbar);
        // Progress is mirrored into the progress bar, and reaching 100 hides it.
        chromeClient.onProgressChanged(webView(), 40);
        assertEquals(40, progressBar.getProgress());
        chromeClient.onProgressChanged(webView(), 100);
        assertEquals(View.GONE, progressBar.getVisibility());
        // Console errors are logged as sourceId, lineNumber and message on separate lines.
        chromeClient.onConsoleMessage(new ConsoleMessage("boom", "page.js", 7, ConsoleMessage.MessageLevel.ERROR));
        assertTrue(logged("sourceId:page.js\nlineNumber:7\nmessage:boom"));
    }

    @Test
    public void navigationBarShowsOnlyOnHomePage() throws Exception {
        launch("1001");
        String home = lastUrl();
        // A fragment makes the URL differ from home, so the bar hides; the exact home URL shows it
        // again.
        shadowOf(webView()).getWebViewClient().onPageStarted(webView(), home + "#other", null);
        assertFalse(mActivity.getActionBar().isShowing());
        shadowOf(webView()).getWebViewClient().onPageStarted(webView(), home, null);
        assertTrue(mActivity.getActionBar().isShowing());
    }

    @Test
    public void backKeyGoesBackInPageHistory() throws Exception {
        launch("1001");
        // Two history entries make canGoBack true for one step back.
        shadowOf(webView()).pushEntryToHistory(lastUrl());
        shadowOf(webView()).pushEntryToHistory(lastUrl() + "#detail");
        /* Robolectric's WebView hands no key event to its key listener: call that listener as the view would */
        View.OnKeyListener keyListener = ReflectionHelpers.getField(ReflectionHelpers.getField(webView(), "mListenerInfo"), "mOnKeyListener");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed and calls goBack once; the second finds no earlier
        // entry and returns false.
        assertTrue(keyListener.onKey(webView(), KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadowOf(webView()).getGoBackInvocations());
        assertFalse(keyListener.onKey(webView(), KeyEvent.KEYCODE_BACK, back));
    }

    /**
     * Set by the subscriber below; EventBus delivers on the posting thread by default, so it is
     * filled before watchHomeLive returns.
     */
    private JumpMainTabEvent mEvent;

    @Subscribe
    public void onJumpMainTab(JumpMainTabEvent event) {
        mEvent = event;
    }

    @Test
    public void watchHomeLivePostsJumpMainTabEvent() throws Exception {
        MyPinkFamilyViewHolder holder = launch("1001");
        // Registering just around the call limits delivery to this post, and unregistering keeps
        // the default bus free of the test instance.
        EventBus.getDefault().register(this);
        holder.watchHomeLive();
        EventBus.getDefault().unregister(this);
        assertEquals(0, mEvent.getTabIndex());
        assertEquals(1, mEvent.getChildIndex());
    }

    @Test
    public void jumpsLaunchInstalledAppOrToast() throws Exception {
        MyPinkFamilyViewHolder holder = launch("1001");
        // An empty shop address toasts instead of jumping; idling runs the posted toast.
        holder.jumpToTaoBao("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("商铺地址为空或者不存在", ShadowToast.getTextOfLatestToast());
        // With no app installed to open the link, a toast reports the failed jump.
        holder.jumpToTaoBao("https://item.taobao.com/item.htm?id=1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("跳转淘宝失败，请检查您是否已经安装淘宝", ShadowToast.getTextOfLatestToast());
        holder.jumpToWeXin();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("跳转微信失败，请检查您是否已经安装微信", ShadowToast.getTextOfLatestToast());

        // Registering a launcher activity for that package makes the next jump start it.
        ComponentName wechat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(mActivity.getPackageManager()).addActivityIfNotPresent(wechat);
        shadowOf(mActivity.getPackageManager()).addIntentFilterForActivity(wechat, launcher);
        holder.jumpToWeXin();
        // No idle is needed here because the start is recorded at once.
        assertEquals(wechat, shadowOf(mActivity).getNextStartedActivity().getComponent());
    }

    @Test
    public void h5ClearCacheClearsCookiesOnlyWhenAsked() throws Exception {
        MyPinkFamilyViewHolder holder = launch("1001");
        CookieManager.getInstance().setCookie(HtmlConfig.PINK_FAMILY, "session=1");
        // Passing false leaves the cookie for the home URL; passing true clears it.
        holder.H5ClearAllWebViewCache(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(CookieManager.getInstance().getCookie(HtmlConfig.PINK_FAMILY));
        holder.H5ClearAllWebViewCache(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(CookieManager.getInstance().getCookie(HtmlConfig.PINK_FAMILY));
    }

    @Test
    public void getImeiReturnsThePhonesImei() throws Exception {
        MyPinkFamilyViewHolder holder = launch("1001");
        // getImei needs the phone-state permission, so it is granted before the shadow IMEI is
        // set.
        shadowOf(mActivity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE)).setImei("860000000000001");
        assertEquals("860000000000001", holder.getImei());
    }

    @Test
    public void fileChooserHandsThePickedImageOrNullToThePage() throws Exception {
        launch("1001");
        Uri[] received = new Uri[1];
        ValueCallback<Uri> callback = uri -> received[0] = uri;
        WebChromeClient chromeClient = shadowOf(webView()).getWebChromeClient();
        // openFileChooser is not in the public WebChromeClient API, so it is looked up and invoked
        // by reflection.
        Method openFileChooser = chromeClient.getClass().getMethod("openFileChooser", ValueCallback.class, String.class, String.class);
        openFileChooser.setAccessible(true);
        openFileChooser.invoke(chromeClient, callback, "image/*", "");
        // The chooser is started for a result; the result comes back through the activity, which
        // forwards it to the holder.
        ShadowActivity.IntentForResult chooser = shadowOf(mActivity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // RESULT_OK with data hands the picked URI to the page's callback.
        shadowOf(mActivity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, received[0]);

        openFileChooser.invoke(chromeClient, callback, "image/*", "");
        // A cancelled pick with no data hands null, overwriting the earlier URI.
        shadowOf(mActivity).receiveResult(shadowOf(mActivity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(received[0]);
    }
}
