package com.calverex.smart.family.base

/** The answer of a family request: its result, or the cloud's error code and message. */
interface IResponse<T> {
    fun onError(errorCode: String?, errorMessage: String?)

    fun onSuccess(result: T)
}
