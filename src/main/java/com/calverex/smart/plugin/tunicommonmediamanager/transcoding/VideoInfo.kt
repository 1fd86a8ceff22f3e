/*
 * Holds a media path together with its duration in milliseconds.
 */
package com.calverex.smart.plugin.tunicommonmediamanager.transcoding

class VideoInfo(
    var mMediaPath: String = "",
    var duration: Long = 0
)
