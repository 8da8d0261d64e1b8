/*
 * Drives the view holder's WeChat sign-in and payment entry points against the stubs and reads
 * each outcome from the WebView's last URL or from the latest toast. The Platform stub ends
 * sign-in as Platform.sOutcome says. The PayTask stub answers "9000" only after
 * setPaidForTest(true). Both settings are static, so resetStandIns restores them after every test.
 * The WXAPIFactory stub refuses every request.
 */
package com.briteto.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.briteto.main.views.MyPinkFamilyViewHolder;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.KeyPairGenerator;
import java.util.Base64;

import cn.sharesdk.framework.Platform;

/**
 * WeChat authorisation, Alipay and WeChat Pay.
 */
public class PayAndLoginTest extends PageTestBase {

    @After
    public void resetStandIns() {
        PayTask.setPaidForTest(false);
        Platform.sOutcome = Platform.COMPLETE;
    }

    @Test
    public void loginAuthHandsTheLoginDataOrAnErrorToThePage() throws Exception {
        MyPinkFamilyViewHolder holder = launch("1001");
        holder.showLoginAuthDialog();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The JSON holds the PlatformDb stub's fixed id, name and icon.
        assertEquals("javascript:success('{\"type\":\"wx\",\"openID\":\"o6_test_openid\",\"nickName\":\"测试用户\",\"avatar\":\"test_avatar.png\"}')", lastUrl());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Platform.sOutcome = Platform.ERROR;
        holder.showLoginAuthDialog();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // With sOutcome set to ERROR, the stub calls onError, and the page receives error JSON
        // instead of the login data.
        assertEquals("javascript:error('{\\'msg\\':\\'授权失败\\'}')", lastUrl());
    }

    @Test
    public void alPayIsPaidOnlyWhenSignedAndAlipaySaysPaid() throws Exception {
        MyPinkFamilyViewHolder holder = launch("1001");
        // A freshly generated RSA private key, PKCS#8-encoded and base64'd, so the failure that
        // follows comes from PayTask's "6001" answer.
        String key = Base64.getEncoder().encodeToString(KeyPairGenerator.getInstance("RSA").generateKeyPair().getPrivate().getEncoded());
        holder.alPay("9.90", "会员", "P001", "2021000000000001", "2088000000000001", key);
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        PayTask.setPaidForTest(true);
        holder.alPay("9.90", "会员", "P002", "2021000000000001", "2088000000000001", key);
        waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        // Even with PayTask answering paid, a key that cannot be parsed must still end in the
        // failure toast.
        holder.alPay("9.90", "会员", "P003", "2021000000000001", "2088000000000001", "not a key");
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void wxPayFailsWithoutWeChatOnceTheServerMadeThePrepay() throws Exception {
        launch("1001").wxPay("W001", "wx0000000000000000");
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
