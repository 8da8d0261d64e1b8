/*
 * Carries face-verification parameters as private fields with getters only and no setters, so
 * values arrive through reflective parsing such as Gson; every field is a string and none is
 * checked here.
 */
package com.briteto.main.bean;

/**
 * 刷脸认证参数
 */
public class CommonFaceIdBean {
    private String faceId;
    private String agreementNo;
    private String openApiAppId;
    private String openApiAppVersion;
    private String openApiNonce;
    private String openApiUserId;
    private String openApiSign;

    public String getFaceId() {
        return faceId;
    }

    public String getAgreementNo() {
        return agreementNo;
    }

    public String getOpenApiAppId() {
        return openApiAppId;
    }

    public String getOpenApiAppVersion() {
        return openApiAppVersion;
    }

    public String getOpenApiNonce() {
        return openApiNonce;
    }

    public String getOpenApiUserId() {
        return openApiUserId;
    }

    public String getOpenApiSign() {
        return openApiSign;
    }
}
