/*
 * Mutable error code, optional message and string payload for plugin results.
 */
package com.zenlanex.smart.gzlminiapp.core.api.callback

import androidx.annotation.Keep

@Keep
class PluginResult(
    var errorCode: Int = 0,
    var errorMsg: String? = null,
    var data: String? = null
)
