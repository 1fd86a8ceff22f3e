/*
 * Stand-in for the vendor speech SDK's sign-in delegate, which a host app hands in: WeChat and QQ
 * sign-in are not available here, so each request fails (-1) and nobody is signed in.
 */
package com.tencent.ai.tvs.core.account;

import com.tencent.ai.tvs.core.common.TVSCallback;

public class AuthDelegate {
    public static final int ERROR_UNAVAILABLE = -1;
    private final TVSAccountInfo accountInfo = new TVSAccountInfo();
    private final TVSUserInfo userInfo = new TVSUserInfo();

    public TVSAccountInfo getAccountInfo() {
        return accountInfo;
    }

    public TVSUserInfo getUserInfo() {
        return userInfo;
    }

    public void tvsWXLogin(TVSCallback callback) {
        callback.onError(ERROR_UNAVAILABLE);
    }

    public void tvsQQOpenLogin(TVSCallback callback) {
        callback.onError(ERROR_UNAVAILABLE);
    }

    public void tvsWXTokenRefresh(TVSCallback callback) {
        callback.onError(ERROR_UNAVAILABLE);
    }

    public void tvsQQTokenVerify(TVSCallback callback) {
        callback.onError(ERROR_UNAVAILABLE);
    }

    public void tvsLogout() {
        accountInfo.setPlatform(null);
    }

    public void tvsSetPhoneNumber(String data) {
    }
}
