/*
 * Abstract user details: ID, nickname, integer login type, access token, and an openId setter.
 */
package com.tencent.ai.tvs.core.account;

/**
 * 用户信息管理
 */
public abstract class UserInfoManager {

    abstract public String getUserId();

    abstract public String getNickname();

    abstract public int getLoginType();

    abstract public String getAccessToken();

    public abstract void setOpenId(String openId);


}
