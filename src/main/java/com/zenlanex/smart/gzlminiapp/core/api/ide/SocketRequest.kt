/*
 * Open JSON-RPC 2.0 request envelope for the Android platform. Method, params and desc are fixed
 * at construction, while id and token are assigned afterward.
 */
package com.zenlanex.smart.gzlminiapp.core.api.ide

import androidx.annotation.Keep
import com.alibaba.fastjson.JSONObject

@Keep
open class SocketRequest(
    val method: String? = null,
    val params: JSONObject? = null,
    val desc: String? = null
) {
    val jsonrpc: String = "2.0"
    var id: String? = null
    val platform: String = "Android"
    var token: String? = null
}
