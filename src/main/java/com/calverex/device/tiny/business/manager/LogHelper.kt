package com.calverex.device.tiny.business.manager

import com.calverex.smart.android.common.utils.L

/** Log lines built from parts. */
object LogHelper {

    /** Logs the prefix followed by the message, under the tag. */
    @JvmStatic
    fun logWithPrefix(prefix: String, msg: String?, tag: String) {
        L.i(tag, prefix + msg)
    }
}
