/*
 * Receives the String result of a Business request and saves it in
 * ThingSecurityPreferenceGlobalUtil storage under the "PersonalConfig" key, while a failure is
 * only logged.
 */
package com.calverex.smart.personal

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil

class PersonalConfigResultListener : Business.ResultListener<String?> {
    override fun onFailure(
        bizResponse: BusinessResponse,
        bizResult: String?,
        apiName: String?
    ) {
        L.e("PersonalConfig","Failed: " + bizResponse.errorMsg)
    }

    override fun onSuccess(
        bizResponse: BusinessResponse?,
        bizResult: String?,
        apiName: String?
    ) {
        // The result is written even when it is null.
        ThingSecurityPreferenceGlobalUtil.set("PersonalConfig",bizResult)
        // Reads the key back right after the write and logs what the store returns.
        L.d("PersonalConfig","PersonalConfig0 "+ThingSecurityPreferenceGlobalUtil.getString("PersonalConfig"))
    }
}
