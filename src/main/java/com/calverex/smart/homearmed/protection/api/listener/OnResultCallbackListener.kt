package com.calverex.smart.homearmed.protection.api.listener

/** The answer to whether a home has the security entrance. */
interface OnResultCallbackListener {
    fun onError(errorCode: String?, errorMessage: String?)

    fun onSuccess(entrance: Boolean)
}
