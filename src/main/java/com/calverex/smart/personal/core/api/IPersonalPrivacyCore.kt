/*
 * The privacy page's cloud calls: its data, and exporting the account's information by email
 * (PersonalPrivacyCoreImpl).
 */
package com.calverex.smart.personal.core.api

import com.calverex.smart.android.network.Business
import com.calverex.smart.personal.core.bean.PrivacyBean

interface IPersonalPrivacyCore {
    fun getPrivacyData(listener: Business.ResultListener<PrivacyBean>?)

    fun isExportInfo(listener: Business.ResultListener<Boolean>?)

    fun getInformationExportEmailCode(email: String?, listener: Business.ResultListener<Boolean>?, dismiss: () -> Unit)

    fun exportInformation(email: String?, listener: Business.ResultListener<Boolean>?)

    fun onDestroy()
}
