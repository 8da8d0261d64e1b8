/*
 * Stand-in for the WeBank face SDK's result listener (com.webank.facelight): see WbCloudFaceVerifySdk.
 */
package com.webank.facelight.listerners;

import com.webank.facelight.contants.WbFaceVerifyResult;

public interface WbCloudFaceVeirfyResultListener {
    void onFinish(WbFaceVerifyResult result);
}
