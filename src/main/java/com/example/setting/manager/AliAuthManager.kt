/*
 * One-tap sign-in with the carrier's number (the phone auth SDK, a stand-in here that refuses: no
 * carrier gateway answers, so the login screen stays on its own fields) and the SMS codes that the
 * code login sends through the REST service.
 */
package com.example.setting.manager

import android.app.Activity
import com.example.base.utils.logDebug
import com.example.evteria.smart.utils.Constant
import com.example.setting.bean.AliAuthVerifyResult
import com.example.setting.bean.AliSendCodeBean
import com.example.setting.bean.AliSendCodeResult
import com.example.setting.repository.AliAuthRepository
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.solvivik.smart.bean.BaseResponse
import org.greenrobot.eventbus.EventBus

class AliAuthManager private constructor() {
    companion object {
        private const val TAG = "AliAuthManager"
        val instance by lazy { AliAuthManager() }

        /** The shared manager (AliAuthDlgActivity asks for it so). */
        fun getInstanceLazy() = instance
    }

    private var helper: PhoneNumberAuthHelper? = null

    /** Whether the user accepted the one-tap login's protocol (AliAuthDlgActivity's dialog); the auth page is told. */
    var protocolAccepted = false
        private set

    fun setProtocolChecked(checked: Boolean) {
        protocolAccepted = checked
        helper?.setProtocolChecked(checked)
    }

    private val tokenListener = object : TokenResultListener {
        override fun onTokenSuccess(value: String) {
            helper?.quitLoginPage()
            EventBus.getDefault().postSticky(AliAuthVerifyResult(true))
        }

        override fun onTokenFailed(value: String) {
            logDebug("one-tap login unavailable: $value", TAG)
            helper?.quitLoginPage()
        }
    }

    private fun helper(activity: Activity) = helper ?: PhoneNumberAuthHelper.getInstance(activity, tokenListener).also {
        it.setAuthSDKInfo(Constant.AUTH_ALI.appId)
        it.setProtocolChecked(protocolAccepted)
        helper = it
    }

    fun setAuthUIConfig(activity: Activity) {
        helper(activity).setAuthUIConfig(AuthUIConfig.Builder().create())
    }

    fun requestLoginToken(activity: Activity) {
        helper(activity).getLoginToken(activity, 5000)
    }

    fun stopLoginPage() {
        helper?.quitLoginPage()
    }

    suspend fun sendSms(phoneNumber: String): BaseResponse<AliSendCodeResult>? =
        AliAuthRepository.aliSendCode(AliSendCodeBean(phoneNumber))
}
