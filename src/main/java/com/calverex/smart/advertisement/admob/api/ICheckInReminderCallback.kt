package com.calverex.smart.advertisement.admob.api

/** Whether the calendar permission was granted and the check-in reminder made. */
interface ICheckInReminderCallback {
    fun onResult(granted: Boolean, hasCreated: Boolean)
    fun onError(code: String, message: String)
}
