/*
 * Adapts Business.ResultListener so subclasses override only what they need. A failure arrives as
 * onError with the response's error code and message, both null when no response is given. A
 * success arrives as onSuccess with just the result. The default overrides do nothing.
 */
package com.calverex.smart.device.list.api

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse

/**
 * 有成功，有失败
 */
open class SimpleResultListener<T>: Business.ResultListener<T> {
    override fun onFailure(
        bizResponse: BusinessResponse?,
        bizResult: T,
        apiName: String?
    ) {
        onError(bizResponse?.errorCode, bizResponse?.errorMsg)
    }

    open fun onError(code: String?, message: String?){}


    override fun onSuccess(bizResponse: BusinessResponse?, bizResult: T, apiName: String?) {
        onSuccess(bizResult)
    }


    open fun onSuccess(result: T){}
}
