/*
 * Payload of a debugged page's structure change: its JSON.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import androidx.annotation.Keep

@Keep
class IDEDebugNativeDomChangeModel(
    val content: String?,
)
