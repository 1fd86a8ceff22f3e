/* Hears a robot vacuum's files as they arrive over P2P (by kind), or an error code. */
package com.calverex.smart.sweepe.p2p.callback

import com.calverex.smart.sweepe.p2p.bean.SweeperP2PBean

interface SweeperP2PDataCallback {
    fun receiveData(type: Int, bean: SweeperP2PBean)

    fun onFailure(code: Int)
}
