/*
 * Stand-in for the Facebook sign-in SDK's key check (a sign-in service not rebuilt here): this app
 * has no Facebook app key.
 */
package com.calverex.smart.social.login_base.keyutils;

public final class FacebookLoginKeyUtils {

    private FacebookLoginKeyUtils() {
    }

    public static boolean fbKeyIsEmpty() {
        return true;
    }
}
