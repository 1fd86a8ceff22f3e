/*
 * Holds shared message constants. NATIVE_URL is a format string that takes two %s values.
 */
package com.calverex.smart.message.utils

class MessageContants {
    companion object {
        val LINE_PUSH_TYPE = 6
        val LINE_MANAGER_ACTIVITY_REQUEST_CODE = 256
        val NATIVE_URL = "%s://%s/path/lineNotify"
    }
}
