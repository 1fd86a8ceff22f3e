/*
 * Event payload carrying a single nullable title for a board event.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import androidx.annotation.Keep

@Keep
class BoardEventModel(
    val title: String?,
)
