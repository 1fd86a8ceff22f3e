/*
 * Defines the exception for a failed NFC action, which carries a numeric code next to its message.
 * The code defaults to ERROR_CODE_UNKNOWN (-1), and the device-communication codes run from 2001
 * to 2009.
 */
package com.calverex.smart.sdk.nfclib_api.exception

class NfcActionException(message: String, val code: Int = ERROR_CODE_UNKNOWN) : Exception(message) {

    companion object {

        const val ERROR_CODE_UNKNOWN = -1
        const val ERROR_CODE_CARD_KEY_NOT_FOUND = 1003

        // 2000-2999 设备通信
        const val ERROR_CODE_BLE_UNAVAILABLE = 2001
        const val ERROR_CODE_BLE_SEND_FAILED = 2002
        const val ERROR_CODE_DEVICE_TIMEOUT = 2003
        const val ERROR_CODE_DEVICE_REJECTED = 2004
        const val ERROR_CODE_CANCELLED = 2005
        const val ERROR_CODE_CARD_INFO_ERROR = 2006
        const val ERROR_CODE_LOCK_ALREADY_OPEN = 2007
        const val ERROR_CODE_ANTI_LOCK_REFUSAL = 2008
        const val ERROR_CODE_TRY_ERROR_LOCK = 2009


    }
}
