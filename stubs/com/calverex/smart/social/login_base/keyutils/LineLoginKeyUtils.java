/*
 * Stand-in for the LINE sign-in SDK's app key (a sign-in service not rebuilt here): this app has
 * no LINE app key.
 */
package com.calverex.smart.social.login_base.keyutils;

public final class LineLoginKeyUtils {

    private LineLoginKeyUtils() {
    }

    public static String getLineKey() {
        return null;
    }
}
