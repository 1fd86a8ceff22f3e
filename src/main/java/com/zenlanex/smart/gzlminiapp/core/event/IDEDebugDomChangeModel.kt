/*
 * Payload of the IDE's page structure change: its JSON.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import androidx.annotation.Keep

@Keep
class IDEDebugDomChangeModel(
    val content: String?,
)
