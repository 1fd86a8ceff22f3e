/*
 * Holds an outgoing IDE socket request as a JSON-RPC 2.0 envelope; id and token are assigned after
 * construction.
 */
package com.zenlanex.smart.gzlminiapp.ide.bean

import androidx.annotation.Keep

@Keep
class GZLIDE2SocketRequest(
    val method: String? = null,
    val params: String? = null,
    val desc: String? = null
) {
    var id: String? = null
    val jsonrpc: String = "2.0"
    val platform: String = "Android"
    var token: String? = null

}
