package com.calverex.smart.sociallogin_api;

/** The Facebook sign-in plug-in: signing out of the Facebook account. */
public interface IThingFacebookLogin {
    void logout();
}
