/*
 * What a round (RTSP ear camera) album file's name says: that it is such a file, mirrored or not,
 * its rotation and whether its tip is hidden.
 */
package com.calverex.smart.album.utils

class AlbumRoundBean {
    var isRtsp = false
    var isMirror = false
    var rotation = 0f
    var isHideTip = false
}
