/*
 * Gives the Robolectric page tests shared setup and probes. One ApiServer per test class runs
 * around that class's tests. launch resets CommonAppConfig's cached instance, stores uid and token
 * through SpUtil and builds MyPinkFamilyActivity into mActivity. webView and lastUrl read that
 * activity, so they need launch first, and waitFor pumps the main looper until a condition holds.
 */
package com.briteto.main.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.briteto.common.CommonAppConfig;
import com.briteto.common.utils.SpUtil;
import com.briteto.main.R;
import com.briteto.main.views.MyPinkFamilyViewHolder;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

/**
 * Opens MyPinkFamilyActivity as the launcher does, with the API server stand-in running.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PageTestBase {
    static ApiServer sServer;
    MyPinkFamilyActivity mActivity;

    @BeforeClass
    public static void startServer() throws Exception {
        // Reads stubs/apiserver/server.properties relative to the working directory, so the tests
        // must run from the project root.
        sServer = new ApiServer();
        sServer.start();
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    /**
     * Signs uid in as the app's sign-in would ("" for nobody) and opens the page, with the config fetched anew.
     */
    MyPinkFamilyViewHolder launch(String uid) throws Exception {
        Field config = CommonAppConfig.class.getDeclaredField("sInstance");
        config.setAccessible(true);
        // With the static instance set to null, the next use of CommonAppConfig builds a new one
        // instead of reusing the one from an earlier launch.
        config.set(null, null);
        SpUtil.getInstance().setStringValue(SpUtil.UID, uid);
        // Example: uid "1001" stores token "token1001", and uid "" stores an empty token.
        SpUtil.getInstance().setStringValue(SpUtil.TOKEN, uid.isEmpty() ? "" : "token" + uid);
        mActivity = Robolectric.buildActivity(MyPinkFamilyActivity.class).setup().get();
        return mActivity.mViewHolder;
    }

    WebView webView() {
        // getView() gives the Android WebView under the com.tencent.smtt wrapper, which is the one
        // Robolectric's shadow can read.
        return (WebView) ((com.tencent.smtt.sdk.WebView) mActivity.findViewById(R.id.webview)).getView();
    }

    String lastUrl() {
        return shadowOf(webView()).getLastLoadedUrl();
    }

    static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(text));
    }

    /**
     * Runs the main looper until the condition holds, for 10 s at most.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs the tasks queued on the main looper, where the ad stubs post their callbacks.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
