/*
 * Event payload carrying the nullable consoleJS text for IDE debugging.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import androidx.annotation.Keep

@Keep
class IDEDebugAppConsoleModel(
    val consoleJS: String?,
)
