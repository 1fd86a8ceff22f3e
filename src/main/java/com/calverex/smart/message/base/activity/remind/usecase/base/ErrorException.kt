package com.calverex.smart.message.base.activity.remind.usecase.base

/**
 * A failed cloud request of the alarm-remind screens, with the cloud's error code and message.
 */
class ErrorException(val errorCode: String?, val errorMsg: String?) : Exception(errorMsg)
