/* Builds a diagnosis log line from its parts and logs it under the given tag. */
package com.calverex.netdiagnosis.panel.presenter

import com.calverex.smart.android.common.utils.L

object DiagnosisLogger {
    @JvmStatic
    fun appendAndLog(builder: StringBuilder, value: Int, tag: String) {
        L.i(tag, builder.append(value).toString())
    }

    @JvmStatic
    fun logTwoParts(first: String, second: String, tag: String) {
        L.i(tag, first + second)
    }

    @JvmStatic
    fun logFourParts(first: String, second: String, third: String, fourth: String, tag: String) {
        L.i(tag, first + second + third + fourth)
    }

    @JvmStatic
    fun logAppended(builder: StringBuilder, value: String, tag: String) {
        L.i(tag, builder.append(value).toString())
    }

    @JvmStatic
    fun logWithFlag(prefix: String, tag: String, flag: Boolean) {
        L.i(tag, prefix + flag)
    }
}
