/*
 * Stand-in for the Youzan shop SDK (vendor, not served), a sign-in service that is not rebuilt:
 * signing in to the shop always fails with a message, signing out does nothing.
 */
package com.youzan.androidsdk;

import android.content.Context;

public class YouzanSDK {
    public static void yzlogin(String userId, String avatar, String extra, String nickName, String gender, YzLoginCallback callback) {
        callback.onFail("The Youzan shop is not available");
    }

    public static void userLogout(Context context) {
    }
}
