/*
 * Maps ELoginPlatform values to the integer login types that WUP requests expect.
 */
package com.tencent.ai.tvs.base.util;

import com.tencent.ai.tvs.env.ELoginPlatform;

public class WupEnumUtil {

    /**
     * 将{@link ELoginPlatform}转换成Wup对应的取值
     */
    public static int toWupLoginType(ELoginPlatform loginPlatform) {
        // Both null and any platform not listed below give -1, so callers can check for that
        // single value.
        if (loginPlatform == null) {
            return -1;
        }
        switch (loginPlatform) {
            case WX:
                return 2;
            case QQOpen:
                return 7;
            case ThirdParty:
                return 9;
            default:
                return -1;
        }
    }
}
