/*
 * Stand-in for the WeBank face verification SDK (com.webank.facelight): no camera, face service or licence server
 * is here. Its licence check stands for the licence server and refuses every licence, so initSdk always ends in
 * onLoginFailed; face verification itself, were it reached, fails for want of a camera.
 */
package com.webank.facelight.tools;

import android.content.Context;
import android.os.Bundle;

import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner;
import com.webank.facelight.listerners.WbCloudFaceVeirfyResultListener;
import com.webank.facelight.ui.FaceVerifyStatus;

import java.io.Serializable;

public class WbCloudFaceVerifySdk {

    private static final WbCloudFaceVerifySdk sInstance = new WbCloudFaceVerifySdk();

    public static WbCloudFaceVerifySdk getInstance() {
        return sInstance;
    }

    public void initSdk(Context context, Bundle data, WbCloudFaceVeirfyLoginListner listener) {
        InputData inputData = (InputData) data.getSerializable("inputData");
        listener.onLoginFailed(new WbFaceError("WBFaceErrorDomainLicence", "41001",
                "licence 校验失败", "licence " + inputData.keyLicence + " is refused"));
    }

    public void startWbFaceVeirifySdk(Context context, WbCloudFaceVeirfyResultListener listener) {
        listener.onFinish(new WbFaceVerifyResult(false,
                new WbFaceError("WBFaceErrorDomainNativeProcess", "41002", "没有摄像头", "no camera")));
    }

    /**
     * The verification's parameters; the stand-in keeps only the licence that its check refuses.
     */
    public static class InputData implements Serializable {
        public final String keyLicence;

        public InputData(String faceId, String agreementNo, String openApiAppId, String openApiAppVersion,
                         String openApiNonce, String openApiUserId, String openApiSign,
                         FaceVerifyStatus.Mode verifyMode, String keyLicence) {
            this.keyLicence = keyLicence;
        }
    }
}
