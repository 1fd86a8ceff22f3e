/*
 * The IDE's JSON-RPC 2.0 answer to a request of the debugged mini app: the request's id, its
 * result or its error, and the session token it is sent back with.
 */
package com.zenlanex.smart.gzlminiapp.core.api.ide

import androidx.annotation.Keep

@Keep
open class SocketResponse {
    val jsonrpc: String = "2.0"
    var id: String? = null
    var result: Any? = null
    var error: Any? = null
    var token: String? = null
}
