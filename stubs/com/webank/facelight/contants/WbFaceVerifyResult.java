/*
 * Stand-in for the WeBank face SDK's result (com.webank.facelight): see WbCloudFaceVerifySdk.
 */
package com.webank.facelight.contants;

public class WbFaceVerifyResult {
    private final boolean mSuccess;
    private final WbFaceError mError;

    public WbFaceVerifyResult(boolean success, WbFaceError error) {
        mSuccess = success;
        mError = error;
    }

    public boolean isSuccess() {
        return mSuccess;
    }

    public WbFaceError getError() {
        return mError;
    }
}
