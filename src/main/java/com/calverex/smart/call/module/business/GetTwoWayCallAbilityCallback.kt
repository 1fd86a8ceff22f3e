/*
 * Hands the two-way call ability's answer to the caller's callback, when there is one: the cloud's
 * true or false, or its error code and message.
 */
package com.calverex.smart.call.module.business

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.sdk.callback.IThingResultCallback

internal class GetTwoWayCallAbilityCallback(
    private val callback: IThingResultCallback<Boolean>?
) : Business.ResultListener<Boolean> {
    override fun onFailure(bizResponse: BusinessResponse, bizResult: Boolean?, apiName: String?) {
        callback?.onError(bizResponse.errorCode, bizResponse.errorMsg)
    }

    override fun onSuccess(bizResponse: BusinessResponse, bizResult: Boolean?, apiName: String?) {
        callback?.onSuccess(bizResult == true)
    }
}
