/*
 * Stand-in for the WeChat sign-in SDK's app key (a sign-in service not rebuilt here): this app has
 * no WeChat app key.
 */
package com.calverex.smart.social.login_base.keyutils;

public final class WechatLoginKeyUtils {

    private WechatLoginKeyUtils() {
    }

    public static String getWxKey() {
        return null;
    }
}
