/*
 * Stand-in for the social sign-in plug-in manager (Facebook and the other networks' SDKs, which
 * are sign-in services not rebuilt here): no social sign-in plug-in is installed, so it hands out
 * none.
 */
package com.calverex.smart.socialloginmanager;

import com.calverex.smart.sociallogin_api.IThingFacebookLogin;

public final class SocialLoginPluginManager {

    private SocialLoginPluginManager() {
    }

    public static IThingFacebookLogin getFacebookLoginInstance() {
        return null;
    }
}
