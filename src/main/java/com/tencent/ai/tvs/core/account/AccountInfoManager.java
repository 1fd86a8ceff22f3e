/*
 * Declares the account data that a login implementation must supply, such as user ID, tokens,
 * per-platform openId and login platform. The deprecated getInstance only forwards to the manager
 * held by the LoginProxy singleton.
 */
package com.tencent.ai.tvs.core.account;

import com.tencent.ai.tvs.LoginProxy;
import com.tencent.ai.tvs.env.ELoginPlatform;

/**
 * 帐户信息管理类
 */
public abstract class AccountInfoManager {


    /**
     * 获取用户ID
     *
     * @return userId
     */
    public abstract String getUserId();

    /**
     * 获取昵称
     *
     * @return nickname
     */
    public abstract String getNickname();

    /**
     * 获取access token
     */
    public abstract String getAccessToken();

    /**
     * 获取刷新令牌
     */
    public abstract String getRefreshToken();

    /**
     * 获取指定平台对应的openId
     */
    public abstract String getOpenId(ELoginPlatform loginPlatform);

    /**
     * 获取登录平台
     */
    public abstract ELoginPlatform getLoginPlatform();

    /**
     * Returns all the account fields together as one TVSAccountInfo object.
     */
    public abstract TVSAccountInfo getAccountInfo();

    /**
     * 获取单实例
     *
     * @deprecated 改为通过{@link LoginProxy#getAccountInfoManager}这个单实例获取
     */
    @Deprecated
    public static AccountInfoManager getInstance() {
        // Every call goes through LoginProxy, so the result is whatever manager LoginProxy holds
        // at that moment.
        return LoginProxy.getInstance().getAccountInfoManager();
    }
}
