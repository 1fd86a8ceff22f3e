/* Hears a robot vacuum P2P kit's step done, or its error. */
package com.calverex.smart.sweepe.p2p.callback

interface SweeperP2PKitCallback {
    fun onSuccess()

    fun onError(code: Int, error: String)
}
