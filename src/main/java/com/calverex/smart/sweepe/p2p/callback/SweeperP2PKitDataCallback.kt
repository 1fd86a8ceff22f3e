/* Hears a robot vacuum P2P kit's answer, or its error. */
package com.calverex.smart.sweepe.p2p.callback

interface SweeperP2PKitDataCallback<T> {
    fun onSuccess(data: T)

    fun onError(code: Int, error: String)
}
