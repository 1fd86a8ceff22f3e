package com.calverex.smart.sociallogin_api;

import android.app.Activity;

import com.calverex.smart.sociallogin_api.callback.IThingSocialLoginListener;

/** The Facebook sign-in plug-in: signing in for a country, and signing out of the Facebook account. */
public interface IThingFacebookLogin {
    void facebookLogin(Activity activity, String countryCode, IThingSocialLoginListener listener);

    void logout();
}
