/*
 * Adapts a Business.ResultListener to an IDeviceControlCallback. The converter runs on the raw
 * result only when the response reports success; every other outcome goes to onFail with the
 * response's error code and message.
 */
package com.calverex.smart.device.control.sdk.utils

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.device.control.sdk.api.callback.IDeviceControlCallback

/**
 * Converts the business result with [convert] before passing it to [cb].
 */
class DeviceControlConvertResultListener<RESULT, CONVERT_RESULT>(
    val cb: IDeviceControlCallback<CONVERT_RESULT>,
    val convert: (RESULT) -> CONVERT_RESULT
) : Business.ResultListener<RESULT> {
    override fun onSuccess(
        bizResponse: BusinessResponse?,
        bizResult: RESULT,
        apiName: String?
    ) {
        // A null bizResponse fails this check, so even a call that reached onSuccess ends in
        // onFail with a null code and message.
        if (bizResponse?.isSuccess == true) {
            cb.onSuccess(convert(bizResult))
        } else {
            cb.onFail(bizResponse?.errorCode, bizResponse?.errorMsg)
        }
    }

    override fun onFailure(bizResponse: BusinessResponse?, bizResult: RESULT?, apiName: String?) {
        cb.onFail(bizResponse?.errorCode, bizResponse?.errorMsg)
    }
}
