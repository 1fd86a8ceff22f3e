/*
 * Event payload pairing a nullable request string with its nullable result.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import androidx.annotation.Keep

@Keep
class IDEDebugAppNetworkModel(
    val request: String?,
    val result: String?
)
