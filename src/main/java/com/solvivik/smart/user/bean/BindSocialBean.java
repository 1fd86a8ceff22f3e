/*
 * Builds a social-binding request from a social id and an authentication type, each constructor
 * delegating down to the two-argument one.
 */
package com.solvivik.smart.user.bean;

import android.text.TextUtils;

import com.example.evteria.smart.utils.Constant;

public class BindSocialBean {

    public BindSocialBean() {
        this("");
    }

    public BindSocialBean(String socialId) {
        this(socialId, "");
    }

    public BindSocialBean(String socialId, String authType) {
        setSocialId(socialId);
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the WeChat open
        // key taken from Constant.
        if (TextUtils.isEmpty(authType)) {
            setAuthType(Constant.AUTH.wechatOpenKey);
        } else {
            setAuthType(authType);
        }
    }

    public void setSocialId(String socialId) {
    }

    public void setAuthType(String authType) {
    }
}
