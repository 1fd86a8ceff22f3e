/*
 * Event payload carrying the nullable URL for an IDE hot-reload event.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import androidx.annotation.Keep

@Keep
class IDEDebugHotReloadModel(
    val url: String?,
)
