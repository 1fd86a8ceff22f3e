/*
 * Stand-in for the QQ sign-in SDK's app key (a sign-in service not rebuilt here): this app has
 * no QQ app key.
 */
package com.calverex.smart.social.login_base.keyutils;

public final class QQLoginKeyUtils {

    private QQLoginKeyUtils() {
    }

    public static String getQQKey() {
        return null;
    }
}
