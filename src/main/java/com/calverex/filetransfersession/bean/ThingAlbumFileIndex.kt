/* A file of a device's album. */
package com.calverex.filetransfersession.bean

class ThingAlbumFileIndex {
    var filename: String? = null
}
