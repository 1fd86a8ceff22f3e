/*
 * Logs the user out by first showing a full-page loader and resetting the stored terms flag and
 * speech websocket URL. It then saves the user name for fingerprint login, signs out of Facebook
 * when that applies, and asks the server to log out. On error it hides the loader and shows an
 * error tip. On success it finishes the other activities and the calling one, then notifies the
 * login event service and sends the user to login.
 */
package com.calverex.smart.personal.logout

import android.content.Context
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.user.api.ILogoutCallback
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common.ktx.resolveActivity
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.login.AbsLoginEventService
import com.calverex.smart.login_finger_login_api.FingerService
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.personal.logout.api.AbsLogoutService
import com.calverex.smart.personal.account.security.plug.proxy.UserProxy
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.social.login_base.keyutils.FacebookLoginKeyUtils
import com.calverex.smart.socialloginmanager.SocialLoginPluginManager
import com.calverex.smart.thingmodule_annotation.ThingService
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.stencil.app.Constant
import com.calverex.stencil.utils.LoginHelper

@ThingService("com.calverex.smart.personal.logout.api.AbsLogoutService")
class  LogoutServiceImpl : AbsLogoutService() {
    override fun logout(context: Context) {
        ProgressUtils.showLoadingViewFullPage(context)
        // These are reset before the server call, so they stay cleared even when the server logout
        // fails.
        PreferencesUtil.set(KEY_USER_AGREE_TERMS, false)
        PreferencesUtil.set(KEY_WEB_SOCKET_URL, "")
        //退出登录后，记录一下指纹加密的用户名
        MicroContext.findServiceByInterface<FingerService>(
            FingerService::class.java.name
        )?.let { fingerService ->
            fingerService.fingerPlugin.getLastLoginAccount()
            // The user is read while still logged in, so the encrypted name can be saved for the
            // next fingerprint login.
            val user = UserProxy.getUserInstance()?.user
            if (fingerService.fingerPlugin.isSupportFinger() && user != null) {
                fingerService.fingerPlugin.saveEncryptUserName(user)
            }
        }
        UserProxy.getUserInstance()?.user?.let { user ->
            val fbLoginService = SocialLoginPluginManager.getFacebookLoginInstance()
            // 退出FB的帐号，不管有没有使用FB登陆 regFrom
            fbLoginService?.let {
                // Facebook sign-out runs when regFrom equals 5 or a Facebook key is set, and only
                // if the plugin instance exists.
                if (user.regFrom == 5 || FacebookLoginKeyUtils.fbKeyIsEmpty().not()) {// 使用了FB的key
                    fbLoginService.logout()
                }
            }
        }
        LoginHelper.logoutServer(object : ILogoutCallback {
            override fun onError(errorCode: String, errorMsg: String) {
                // The loader is hidden on both paths, because it was shown before any of the work
                // began.
                ProgressUtils.hideLoadingViewFullPage()
                NetworkErrorHandler.showErrorTip(context, errorCode, errorMsg)
            }

            override fun onSuccess() {
                ProgressUtils.hideLoadingViewFullPage()
                Constant.finishOtherActivity()
                // When resolveActivity yields null, no activity is finished here, and only the
                // others closed above are gone.
                context.resolveActivity()?.finish()
                // onLogout runs before goLogin, and both get the application context rather than
                // the activity that was just finished.
                serviceOf(AbsLoginEventService::class)?.let { service->
                    service.onLogout(ThingSdk.getApplication())
                    service.goLogin(ThingSdk.getApplication(), null)
                }
            }

        })
    }

    companion object {
        private const val KEY_USER_AGREE_TERMS = "user_agree_terms"
        private const val KEY_WEB_SOCKET_URL = "key_speech_websocket_url"
    }
}
