/*
 * Stand-in for the WeBank face SDK's login listener (com.webank.facelight): see WbCloudFaceVerifySdk.
 */
package com.webank.facelight.listerners;

import com.webank.facelight.contants.WbFaceError;

public interface WbCloudFaceVeirfyLoginListner {
    void onLoginSuccess();

    void onLoginFailed(WbFaceError error);
}
