/*
 * Stand-in for the Google sign-in SDK's app key (a sign-in service not rebuilt here): this app has
 * no Google app key.
 */
package com.calverex.smart.social.login_base.keyutils;

public final class GoogleLoginKeyUtils {

    private GoogleLoginKeyUtils() {
    }

    public static String getGoogleKey() {
        return null;
    }
}
