/*
 * Drives faceVerify from a launched page and waits for the toast that ends the flow, once for a
 * signed-in user and once for an empty uid.
 */
package com.briteto.main.activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * faceVerify through the API server stand-in to the face SDK stand-in.
 */
public class FaceVerifyTest extends PageTestBase {

    @Test
    public void signedInUserReachesTheSdksLicenceRefusal() throws Exception {
        launch("1001").faceVerify();
        waitFor(() -> "登录刷脸sdk失败！licence 校验失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void userNotSignedInGetsTheServersMessage() throws Exception {
        launch("").faceVerify();
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
    }
}
