/*
 * The push set-up read from the asset push_config.json (fastjson): the resource package name, the
 * analytics key and secret and each vendor channel's ids, keys and secrets.
 */
package com.solvivik.smart.upush.bean;

/**
 * Holds thirteen string properties, each with a plain getter and setter and no checks or defaults,
 * so a key missing from the JSON leaves its field null and every caller must allow for that; the
 * implicit public no-argument constructor is what fastjson uses to create the object before
 * calling the setters.
 */
public class PushConfig {
    /**
     * fastjson fills each field through its setter, whose name gives the JSON key (setChannelAppId
     * takes "channelAppId"), so renaming a setter leaves that value null without any error.
     */
    private String packageName;
    private String appIdParam;
    private String appKeyA;
    private String appSecretB;
    private String channelAppCode;
    private String channelAppId;
    private String channelCode;
    private String channelKey;
    private String channelSecret;
    /**
     * A property separate from channelSecret with its own key; filling one never fills the other.
     */
    private String channelSecretTwo;
    private String channelSenderId;
    private String channelToken;
    private String channelUuid;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppIdParam() {
        return appIdParam;
    }

    public void setAppIdParam(String appIdParam) {
        this.appIdParam = appIdParam;
    }

    public String getAppKeyA() {
        return appKeyA;
    }

    public void setAppKeyA(String appKeyA) {
        this.appKeyA = appKeyA;
    }

    public String getAppSecretB() {
        return appSecretB;
    }

    public void setAppSecretB(String appSecretB) {
        this.appSecretB = appSecretB;
    }

    public String getChannelAppCode() {
        return channelAppCode;
    }

    public void setChannelAppCode(String channelAppCode) {
        this.channelAppCode = channelAppCode;
    }

    public String getChannelAppId() {
        return channelAppId;
    }

    public void setChannelAppId(String channelAppId) {
        this.channelAppId = channelAppId;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getChannelKey() {
        return channelKey;
    }

    public void setChannelKey(String channelKey) {
        this.channelKey = channelKey;
    }

    public String getChannelSecret() {
        return channelSecret;
    }

    public void setChannelSecret(String channelSecret) {
        this.channelSecret = channelSecret;
    }

    public String getChannelSecretTwo() {
        return channelSecretTwo;
    }

    public void setChannelSecretTwo(String channelSecretTwo) {
        this.channelSecretTwo = channelSecretTwo;
    }

    public String getChannelSenderId() {
        return channelSenderId;
    }

    public void setChannelSenderId(String channelSenderId) {
        this.channelSenderId = channelSenderId;
    }

    public String getChannelToken() {
        return channelToken;
    }

    public void setChannelToken(String channelToken) {
        this.channelToken = channelToken;
    }

    public String getChannelUuid() {
        return channelUuid;
    }

    public void setChannelUuid(String channelUuid) {
        this.channelUuid = channelUuid;
    }
}
