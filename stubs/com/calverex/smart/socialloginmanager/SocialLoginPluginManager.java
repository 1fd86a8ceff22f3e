/*
 * Stand-in for the social sign-in plug-in manager (Facebook and the other networks' SDKs, which
 * are sign-in services not rebuilt here): no social sign-in plug-in is installed, so it hands out
 * none.
 */
package com.calverex.smart.socialloginmanager;

import com.calverex.smart.sociallogin_api.IThingFacebookLogin;
import com.calverex.smart.sociallogin_api.IThingGoogleLogin;
import com.calverex.smart.sociallogin_api.IThingLineLogin;
import com.calverex.smart.sociallogin_api.IThingQQLogin;
import com.calverex.smart.sociallogin_api.IThingTwitterLogin;
import com.calverex.smart.sociallogin_api.IThingWechatLogin;

public final class SocialLoginPluginManager {

    private SocialLoginPluginManager() {
    }

    public static IThingFacebookLogin getFacebookLoginInstance() {
        return null;
    }

    public static IThingLineLogin getLineLoginInstance() {
        return null;
    }

    public static IThingGoogleLogin getGoogleLoginInstance() {
        return null;
    }

    public static IThingTwitterLogin getTwitterLoginInstance() {
        return null;
    }

    public static IThingWechatLogin getWechatLoginInstance() {
        return null;
    }

    public static IThingQQLogin getQQLoginInstance() {
        return null;
    }
}
