/*
 * Event payload carrying an optional icon string, null by default.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import androidx.annotation.Keep

@Keep
class BoardEventIconModel(
    val icon: String? = null
)
