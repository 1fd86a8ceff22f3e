/* A device album's file list, as the P2P transfer answers it. */
package com.calverex.smart.sweepe.p2p.bean

class LocalAlbumData {
    var count: Int = 0
    var items: List<Item>? = null

    class Item {
        var filename: String? = null
    }
}
