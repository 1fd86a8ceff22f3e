/*
 * Why a file's transfer failed: a code and a message (FileStatusInfo).
 */
package com.calverex.smart.sdk.device.filetrans

data class Error(val code: Int, val msg: String?)
