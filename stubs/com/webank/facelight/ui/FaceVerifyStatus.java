/*
 * Stand-in for the WeBank face SDK's verification modes (com.webank.facelight): see WbCloudFaceVerifySdk.
 */
package com.webank.facelight.ui;

public class FaceVerifyStatus {
    public enum Mode {
        ACT
    }
}
