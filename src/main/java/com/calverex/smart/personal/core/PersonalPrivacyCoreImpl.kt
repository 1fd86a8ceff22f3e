/*
 * Handles privacy requests: it reads privacy data, checks export status, asks for an email code
 * and starts an information export. All network work goes through one PrivacyBusiness instance.
 * Before an email code is requested, the captcha service is asked whether a captcha applies. If it
 * does, the code request waits until the captcha is passed; if not, the code is requested
 * directly. onDestroy releases both the business object and the captcha manager.
 */
package com.calverex.smart.personal.core

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.login.captcha.api.CaptchaServiceManager
import com.calverex.smart.login.captcha.api.CaptchaSupportCallback
import com.calverex.smart.login.captcha.api.VerifyCaptchaCallback
import com.calverex.smart.personal.core.api.IPersonalPrivacyCore
import com.calverex.smart.personal.core.bean.PrivacyBean
import com.calverex.smart.utils.ActivityStackUtil

internal class PersonalPrivacyCoreImpl : IPersonalPrivacyCore {
    /**
     * Serves every request from this instance and is released only in onDestroy.
     */
    private val business = PrivacyBusiness()

    override fun getPrivacyData(listener: Business.ResultListener<PrivacyBean>?) {
        business.getPrivacyData(listener)
    }

    override fun isExportInfo(listener: Business.ResultListener<Boolean>?) {
        business.isExportInfo(listener)
    }

    override fun getInformationExportEmailCode(
        email: String?,
        listener: Business.ResultListener<Boolean>?,
        dismiss: () -> Unit
    ) {
        CaptchaServiceManager.isSupportCaptcha(object : CaptchaSupportCallback {
            override fun onResult(isSupport: Boolean) {
                if (isSupport) {
                    // The captcha is shown over whichever activity is currently in the foreground
                    // when the support check returns.
                    val activity = ActivityStackUtil.getForeActivity()
                    CaptchaServiceManager.verifyCaptcha(activity, object : VerifyCaptchaCallback {
                        // The caller's dismiss callback is only triggered on the captcha path,
                        // never when the code is requested directly.
                        override fun dismiss() {
                            dismiss.invoke()
                        }

                        override fun onError(errorCode: String, errorMsg: String) {
                            val response = BusinessResponse().apply {
                                this.errorCode = errorCode
                                this.errorMsg = errorMsg
                            }

                            // A captcha error never reaches the network; it goes to the same
                            // listener as a failed request, built from the captcha's error code
                            // and message.
                            listener?.onFailure(response, false, "")
                        }

                        override fun onResult(map: Map<String, String>) {
                            // The captcha result map is sent with the email so the code request
                            // goes through with the passed captcha.
                            business.getEmailCodeByTicket(email, map, listener)
                        }
                    })
                } else {
                    // No captcha is needed, so the email code is requested straight away.
                    business.getEmailCode(email, listener)
                }
            }

            // If the support check itself fails, its error is sent to the listener in the same way
            // and no code is requested.
            override fun onError(errorCode: String, errorMsg: String) {
                val response = BusinessResponse().apply {
                    this.errorCode = errorCode
                    this.errorMsg = errorMsg
                }

                listener?.onFailure(response, false, "")
            }

        })
    }

    override fun exportInformation(email: String?, listener: Business.ResultListener<Boolean>?) {
        business.exportInformation(email, listener)
    }

    override fun onDestroy() {
        business.onDestroy()
        CaptchaServiceManager.onDestroy()
    }

}
