/* Builds a diagnosis log line from its parts and logs it under the given tag. */
package com.calverex.netdiagnosis.panel.presenter

import com.calverex.smart.android.common.utils.L

object DiagnosisLogger {
    @JvmStatic
    fun appendAndLog(builder: StringBuilder, value: Int, tag: String) {
        L.i(tag, builder.append(value).toString())
    }
}
