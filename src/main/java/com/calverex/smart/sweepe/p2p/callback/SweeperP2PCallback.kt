/* Hears a robot vacuum's P2P step done, or its error code (P2PErrorCode, or the SDK's). */
package com.calverex.smart.sweepe.p2p.callback

interface SweeperP2PCallback {
    fun onSuccess()

    fun onFailure(code: Int)
}
