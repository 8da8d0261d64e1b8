/*
 * Names the two face-verification calls on the API server, each sending one parameter through
 * HttpClient.get with the caller's callback; getCommonFaceId comes first, and syncCommonFace
 * reports the result after a successful check.
 */
package com.briteto.main.http;

import com.briteto.common.http.HttpCallback;
import com.briteto.common.http.HttpClient;

public class MainHttpUtil {

    /**
     * 获取刷脸的 faceId
     */
    public static void getCommonFaceId(String type, HttpCallback callback) {
        HttpClient.get("User.getCommonFaceId", callback, "type", type);
    }

    /**
     * 刷脸成功后同步刷脸结果
     */
    public static void syncCommonFace(String agreementNo, HttpCallback callback) {
        HttpClient.get("User.syncCommonFace", callback, "agreementNo", agreementNo);
    }
}
