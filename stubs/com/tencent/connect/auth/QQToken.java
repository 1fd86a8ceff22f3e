/* Stand-in for the QQ sign-in SDK's token (not served): the app id it was made for. */
package com.tencent.connect.auth;

public class QQToken {
    private final String appId;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
