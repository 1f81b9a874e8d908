/*
 * Holds the fields of a third-party login as plain strings, each read and written through its own
 * getter and setter with no checks.
 */
package com.renmevo.littlestore.bean;

/**
 * 第三方登录信息
 */
public class LSSSOInfo {

    /**
     * No constructor sets these fields, so each one is null until its setter runs.
     */
    private String AppID;
    private String AuthType;
    private String ImageUrl;
    private String NickName;
    private String OpenID;
    private String Signature;
    /**
     * Kept as a string rather than a date or number, so no parsing happens here.
     */
    private String Timestamp;

    public String getAppID() {
        return AppID;
    }

    public String getAuthType() {
        return AuthType;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getNickName() {
        return NickName;
    }

    public String getOpenID() {
        return OpenID;
    }

    public String getSignature() {
        return Signature;
    }

    public String getTimestamp() {
        return Timestamp;
    }

    public void setAppID(String appID) {
        AppID = appID;
    }

    public void setAuthType(String authType) {
        AuthType = authType;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public void setOpenID(String openID) {
        OpenID = openID;
    }

    public void setSignature(String signature) {
        Signature = signature;
    }

    public void setTimestamp(String timestamp) {
        Timestamp = timestamp;
    }

}
