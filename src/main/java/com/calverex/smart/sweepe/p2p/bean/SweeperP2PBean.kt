/* A robot vacuum's file as it is handed on: its kind (0 map, 1 cleaning path, 3 navigation path) and its bytes as hex. */
package com.calverex.smart.sweepe.p2p.bean

class SweeperP2PBean {
    var type: Int = -1
    var data: String? = null
}
