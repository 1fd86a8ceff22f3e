/*
 * Defines the exception for NFC parsing failures, and here the code argument is required. The
 * companion's codes run from 1001 to 1009 and cover a bad intent, empty NDEF data, no matching
 * app, a missing URI, and missing or invalid query parameters.
 */
package com.calverex.smart.sdk.nfclib_api.exception

/**
 * Extended exception for NFC parsing failures
 */
class NfcParseException(val code: Int, message: String) : Exception(message) {
    companion object {
        // 1000-1999 NFC 基础解析
        const val ERROR_CODE_INTENT_INVALID = 1001
        const val ERROR_CODE_NDEF_EMPTY = 1002
        const val ERROR_CODE_NO_MATCHING_APP = 1003
        const val ERROR_CODE_URI_MISSING = 1004
        const val ERROR_CODE_PARAM_MISSING_PV = 1005
        const val ERROR_CODE_PARAM_MISSING_AT = 1006
        const val ERROR_CODE_PARAM_MISSING_ST = 1007
        const val ERROR_CODE_PARAM_MISSING_CC = 1008
        const val ERROR_CODE_PARAM_INVALID_CC = 1009
    }
}
