/*
 * The privacy page's calls: its data, the export state, the email code (with a passed captcha's
 * fields, or without) and the export of the account's information to an email.
 */
package com.calverex.smart.personal.core

import com.calverex.smart.android.network.Business
import com.calverex.smart.personal.core.PersonalBusiness.Companion.params
import com.calverex.smart.personal.core.bean.PrivacyBean

class PrivacyBusiness : Business() {

    fun getPrivacyData(listener: Business.ResultListener<PrivacyBean>?) {
        asyncRequest(params("thing.m.user.privacy.get"), PrivacyBean::class.java, listener)
    }

    fun isExportInfo(listener: Business.ResultListener<Boolean>?) {
        asyncRequestBoolean(params("thing.m.user.info.export.status"), listener)
    }

    fun getEmailCode(email: String?, listener: Business.ResultListener<Boolean>?) {
        asyncRequestBoolean(params(API_EMAIL_CODE, "email" to email), listener)
    }

    fun getEmailCodeByTicket(email: String?, captcha: Map<String, String>, listener: Business.ResultListener<Boolean>?) {
        asyncRequestBoolean(params(API_EMAIL_CODE, "email" to email, *captcha.toList().toTypedArray()), listener)
    }

    fun exportInformation(email: String?, listener: Business.ResultListener<Boolean>?) {
        asyncRequestBoolean(params("thing.m.user.info.export", "email" to email), listener)
    }

    companion object {
        private const val API_EMAIL_CODE = "thing.m.user.info.export.code"
    }
}
