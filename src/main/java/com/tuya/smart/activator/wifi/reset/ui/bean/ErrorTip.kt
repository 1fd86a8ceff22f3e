/*
 * Holds an optional error code and message, both null by default.
 */
package com.tuya.smart.activator.wifi.reset.ui.bean

data class ErrorTip(
    val errorCode: String? = null,
    val errorMsg: String? = null
)
