/*
 * Receives the Boolean result of a Business request: a failure shows an error tip to the user, and
 * a non-null success value is saved in shared preferences under the "timezone" key.
 */
package com.calverex.smart.personal

import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.network.error.api.NetworkErrorHandler

class TimezoneResultListener : Business.ResultListener<Boolean?> {
    override fun onFailure(
        bizResponse: BusinessResponse?,
        bizResult: Boolean?,
        apiName: String?
    ) {
        // The application context from MicroContext is used because the listener has no context of
        // its own; both error fields become null when bizResponse is null.
        NetworkErrorHandler.showErrorTip(
            MicroContext.getApplication(),
            bizResponse?.errorCode ,
            bizResponse?.errorMsg,
        )
    }

    override fun onSuccess(
        bizResponse: BusinessResponse?,
        bizResult: Boolean?,
        apiName: String?
    ) {
        // A null result writes nothing, so any value stored earlier is kept.
        if (bizResult == null) {
            return
        }

        PreferencesUtil.set("timezone", bizResult)
    }
}
