/*
 * Lists the available social login providers and runs a login through the matching plugin,
 * reporting the logged-in user to the caller. socialLoginWithType first checks the country code
 * and builds one listener that turns plugin results into callback calls. It then picks a plugin
 * from SocialLoginPluginManager by the request type. On success the user is read from UserProxy
 * rather than passed by the plugin.
 */
package com.calverex.smart.login.core.impl

import android.app.Activity

import com.calverex.smart.android.user.bean.User
import com.calverex.sdk.user.model.IUser
import com.calverex.smart.login.core.api.IThingSocialLogin
import com.calverex.smart.login.core.callback.ISocialLoginSdkCallback
import com.calverex.smart.login.core.entity.SocialLoginEntity
import com.calverex.smart.login.core.entity.SocialLoginItemEntity
import com.calverex.smart.login.core.proxy.UserProxy
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkException
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkNotImplementException
import com.calverex.smart.social.login_base.keyutils.GoogleLoginKeyUtils
import com.calverex.smart.social.login_base.keyutils.LineLoginKeyUtils
import com.calverex.smart.social.login_base.keyutils.QQLoginKeyUtils
import com.calverex.smart.social.login_base.keyutils.WechatLoginKeyUtils
import com.calverex.smart.social.utils.SocialDataUtils
import com.calverex.smart.sociallogin_api.IThingFacebookLogin
import com.calverex.smart.sociallogin_api.IThingGoogleLogin
import com.calverex.smart.sociallogin_api.IThingLineLogin
import com.calverex.smart.sociallogin_api.IThingQQLogin
import com.calverex.smart.sociallogin_api.IThingTwitterLogin
import com.calverex.smart.sociallogin_api.IThingWechatLogin
import com.calverex.smart.sociallogin_api.callback.IThingSocialLoginListener
import com.calverex.smart.socialloginmanager.SocialLoginPluginManager

/**
 * 社會化登入實現
 */
class ThingSocialLoginImpl : IThingSocialLogin {

    /**
     * Maps each entry from SocialDataUtils.initSocialLogin to its tag and icon, keeping their
     * order; a null result gives an empty list, never null.
     */
    override fun loadSocialLogins(isChina: Boolean): List<SocialLoginItemEntity> {
        val logins = arrayListOf<SocialLoginItemEntity>()
        val data = SocialDataUtils.initSocialLogin(isChina)
        data?.run {
            for (socialLogin in this) {
                logins.add(
                    SocialLoginItemEntity(
                        socialLogin.tag, socialLogin.icon
                    )
                )
            }
        }
        return logins
    }

    /**
     * With a null callback, every outcome, including validation failures, is silently dropped.
     */
    override fun socialLoginWithType(
        activity: Activity,
        request: SocialLoginEntity,
        callback: ISocialLoginSdkCallback<User>?
    ) {
        val countryCode = request.countryCode
        // Both null and empty country codes fail here before any plugin is touched, so no listener
        // is built; for example "" gives onFailure with code COUNTRY_CODE IS NULL.
        if (countryCode == null || countryCode.isEmpty()) {
            callback?.onFailure(
                ThingLoginSdkException(
                    "COUNTRY_CODE IS NULL", "COUNTRY_CODE IS NULL"
                )
            )
            return
        }

        // One listener serves every provider, so success, error and cancel are handled the same
        // whichever plugin finished.
        val listener = object : IThingSocialLoginListener {
            override fun onSuccess() {
                // The plugin's onSuccess carries no data, so the user comes from the shared
                // UserProxy instance; if it has no current user, the login is reported as a
                // failure with USER IS NULL.
                val instance: IUser? = UserProxy.INSTANCE
                val user = instance?.user
                if (user == null) {
                    callback?.onFailure(
                        ThingLoginSdkException(
                            "USER IS NULL", "USER IS NULL"
                        )
                    )
                } else {
                    callback?.onSuccess(user)
                }
            }

            override fun onError(code: String?, error: String?) {
                // The plugin's code and message go into the exception unchanged, nulls included.
                callback?.onFailure(ThingLoginSdkException(code, error))
            }

            override fun onCancel() {
                callback?.onCancel()
            }
        }

        // Type strings must match exactly, for example "social_google"; any other value, including
        // null, fails with ThingLoginSdkNotImplementException.
        when (request.type) {
            "social_line" -> {
                val lineLogin: IThingLineLogin? =
                    SocialLoginPluginManager.getLineLoginInstance()
                // A null instance means no Line plugin is available; this is reported through the
                // callback, not thrown.
                if (lineLogin != null) {
                    // Line and WeChat pass false as the fourth argument; the Google, Facebook,
                    // Twitter and QQ calls take no such flag.
                    lineLogin.lineLogin(
                        activity,
                        countryCode,
                        LineLoginKeyUtils.getLineKey(),
                        false,
                        listener
                    )
                } else {
                    callback?.onFailure(ThingLoginSdkNotImplementException())
                }
            }
            "social_google" -> {
                // Google and QQ take an app key from their key utils; Facebook and Twitter take
                // only the activity, country code and listener.
                val googleLogin: IThingGoogleLogin? =
                    SocialLoginPluginManager.getGoogleLoginInstance()
                if (googleLogin != null) {
                    googleLogin.googleLogin(
                        activity,
                        countryCode,
                        GoogleLoginKeyUtils.getGoogleKey(),
                        listener
                    )
                } else {
                    callback?.onFailure(ThingLoginSdkNotImplementException())
                }
            }
            "social_facebook" -> {
                val facebookLogin: IThingFacebookLogin? =
                    SocialLoginPluginManager.getFacebookLoginInstance()
                if (facebookLogin != null) {
                    facebookLogin.facebookLogin(activity, countryCode, listener)
                } else {
                    callback?.onFailure(ThingLoginSdkNotImplementException())
                }
            }
            "social_twitter" -> {
                val twitterLogin: IThingTwitterLogin? =
                    SocialLoginPluginManager.getTwitterLoginInstance()
                if (twitterLogin != null) {
                    twitterLogin.twitterLogin(activity, countryCode, listener)
                } else {
                    callback?.onFailure(ThingLoginSdkNotImplementException())
                }
            }
            "social_wechat" -> {
                val wechatLogin: IThingWechatLogin? =
                    SocialLoginPluginManager.getWechatLoginInstance()
                if (wechatLogin != null) {
                    wechatLogin.wechatLogin(
                        activity,
                        countryCode,
                        WechatLoginKeyUtils.getWxKey(),
                        false,
                        listener
                    )
                } else {
                    callback?.onFailure(ThingLoginSdkNotImplementException())
                }
            }
            "social_qq" -> {
                val qqLogin: IThingQQLogin? =
                    SocialLoginPluginManager.getQQLoginInstance()
                if (qqLogin != null) {
                    qqLogin.qqLogin(
                        activity,
                        countryCode,
                        QQLoginKeyUtils.getQQKey(),
                        listener
                    )
                } else {
                    callback?.onFailure(ThingLoginSdkNotImplementException())
                }
            }
            else -> callback?.onFailure(ThingLoginSdkNotImplementException())
        }
    }

    override fun onDestroy() {

    }

}
