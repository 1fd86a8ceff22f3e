/* A device album's files, as the P2P transfer answers them. */
package com.calverex.filetransfersession.bean

class ThingAlbumFileIndexes {
    var count: Int = 0
    var items: List<ThingAlbumFileIndex>? = null
}
