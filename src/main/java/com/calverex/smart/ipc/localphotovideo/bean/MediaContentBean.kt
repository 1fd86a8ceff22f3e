/*
 * A photo or video of the device album: its file (and the name of its thumbnail), its kind (1 photo, 2 video),
 * when it was taken (ms), its length as shown ("mm:ss" or "hh:mm:ss", getDurationLong in ms) and where its play
 * starts (s).
 */
package com.calverex.smart.ipc.localphotovideo.bean

open class MediaContentBean(
    var filename: String = "",
    var thumbnailName: String? = null,
    var type: Int = 1,
    var createTime: Long = 0,
    var duration: String? = null,
    var startTime: Int = 0
) {
    val isVideo: Boolean
        get() = type == 2

    fun getDurationLong(): Long {
        var seconds = 0L
        for (part in duration?.split(":").orEmpty()) seconds = seconds * 60 + (part.trim().toLongOrNull() ?: return 0)
        return seconds * 1000
    }
}
