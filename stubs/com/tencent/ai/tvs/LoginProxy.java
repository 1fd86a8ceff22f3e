/*
 * Stand-in for the vendor speech SDK's sign-in proxy: the account signed in through WeChat or QQ
 * (neither is available here, so nobody is), its delegate and the account manager over it. When the
 * server environment changes, tokens of the old one are dropped.
 */
package com.tencent.ai.tvs;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.ai.tvs.core.account.AccountInfoManager;
import com.tencent.ai.tvs.core.account.AuthDelegate;
import com.tencent.ai.tvs.core.account.TVSAccountInfo;
import com.tencent.ai.tvs.core.account.impl.LoginAccountImpl;
import com.tencent.ai.tvs.env.ELoginPlatform;

public final class LoginProxy {
    private static final LoginProxy INSTANCE = new LoginProxy();

    public Context context;
    public Context apiContext;
    public final AuthDelegate safeAuthDelegate = new AuthDelegate();
    public final LoginAccountImpl loginAccount = new LoginAccountImpl();

    private final AccountInfoManager accountInfoManager = new AccountInfoManager() {
        @Override
        public String getUserId() {
            return loginAccount.openId;
        }

        @Override
        public String getNickname() {
            return safeAuthDelegate.getUserInfo().nickname;
        }

        @Override
        public String getAccessToken() {
            return loginAccount.accessToken;
        }

        @Override
        public String getRefreshToken() {
            return "";
        }

        @Override
        public String getOpenId(ELoginPlatform loginPlatform) {
            return loginPlatform == loginAccount.platform ? loginAccount.openId : "";
        }

        @Override
        public ELoginPlatform getLoginPlatform() {
            return loginAccount.platform;
        }

        @Override
        public TVSAccountInfo getAccountInfo() {
            return safeAuthDelegate.getAccountInfo();
        }
    };

    public static LoginProxy getInstance() {
        return INSTANCE;
    }

    public AccountInfoManager getAccountInfoManager() {
        return accountInfoManager;
    }

    public boolean isTokenExist(ELoginPlatform platform) {
        return loginAccount.platform == platform && !TextUtils.isEmpty(loginAccount.accessToken);
    }

    public void handleTokenOnEnvChanged() {
        loginAccount.platform = null;
        loginAccount.accessToken = "";
    }
}
