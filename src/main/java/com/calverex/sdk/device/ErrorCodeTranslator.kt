/*
 * The text of a file transfer error code: the 1600x codes of a request the device did not answer
 * in time, the others of a request that could not be sent or done.
 */
package com.calverex.sdk.device

class ErrorCodeTranslator {
    fun translate(code: String): String = when (code) {
        "16001" -> "device capability query timed out"
        "16002" -> "file list query timed out"
        "16003" -> "open hotspot timed out"
        "16005" -> "delete file timed out"
        "16006" -> "stop transfer timed out"
        "16007" -> "device capability query not sent"
        "16008" -> "file list query not sent"
        "16009" -> "open hotspot not sent"
        "16011" -> "command not sent"
        "16012" -> "not supported or not sent over Bluetooth"
        "16014" -> "transfer channel not started"
        else -> "unknown error $code"
    }
}
