/*
 * Adapts a Business.ResultListener to an IDeviceControlNonCallback. The result value is dropped
 * and only success or failure is reported, with the error code and message taken from the
 * response.
 */
package com.calverex.smart.device.control.sdk.utils

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.device.control.sdk.api.callback.IDeviceControlNonCallback

/**
 * Reports only success or failure of the business call to [callback], ignoring the result.
 */
class DeviceControlNonConvertResultListener<RESULT>(
    val callback: IDeviceControlNonCallback
) : Business.ResultListener<RESULT> {
    override fun onSuccess(
        bizResponse: BusinessResponse?,
        bizResult: RESULT,
        apiName: String?
    ) {
        // Success needs a non-null response whose isSuccess is true. A null response gives onFail
        // with a null code and message, even when it arrives here in onSuccess.
        if (bizResponse?.isSuccess == true) {
            callback.onSuccess()
        } else {
            callback.onFail(bizResponse?.errorCode, bizResponse?.errorMsg)
        }
    }

    override fun onFailure(bizResponse: BusinessResponse?, bizResult: RESULT?, apiName: String?) {
        callback.onFail(bizResponse?.errorCode, bizResponse?.errorMsg)
    }
}
