/*
 * Reads video metadata with MediaMetadataRetriever and checks clip ranges against it.
 * checkClipVideoParams builds a VideoInfo through getVideoInfo, which takes its duration from
 * getVideoDuration. getVideoResolution reads width and height on its own. Each read opens and
 * releases its own retriever, so no state is shared between calls. Read failures return zero
 * values instead of throwing.
 */
package com.calverex.smart.plugin.tunicommonmediamanager.utils

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Size

import com.calverex.smart.plugin.tunicommonmediamanager.transcoding.VideoInfo

fun checkClipVideoParams(
    context: Context,
    src: String,
    startClipMillSec: Long,
    endClipMillSec: Long,
    fail: (errorMsg: String, code: Int) -> Unit
): Boolean {
    val videoInfo = getVideoInfo(context, src)
    // A start equal to the duration passes this check. If the duration could not be read it is 0,
    // so any positive start fails here.
    if (startClipMillSec > videoInfo.duration) {
        fail("startClipMillSec error", 1)
        return false
    }
    // A start of 3000 with an end of 3000 fails here as an empty range.
    if (startClipMillSec >= endClipMillSec) {
        fail("startClipMillSec >= endClipMillSec", 1)
        return false
    }

    return true
}

fun getVideoInfo(context: Context, mediaPath: String): VideoInfo {
    val videoInfo = VideoInfo()
    videoInfo.mMediaPath = mediaPath
    // duration
    videoInfo.duration = getVideoDuration(context, videoInfo.mMediaPath)
    return videoInfo
}

/**
 * get video duration
 *
 * @return duration (Millis)
 */
fun getVideoDuration(context: Context, mediaPath: String): Long {
    val media = MediaMetadataRetriever()
    var duration = 0L
    try {
        media.setDataSource(context, Uri.parse(mediaPath))
        val time = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
        // If the duration key is missing, this line throws and the exception is caught, so the
        // result stays 0.
        duration = time!!.toLong()
    } catch (ex: Exception) {
        ex.printStackTrace()
    } finally {
        media.release()
    }
    return duration
}

/**
 * get video resolution
 */
fun getVideoResolution(context: Context, mediaPath: String): Size {
    val media = MediaMetadataRetriever()
    // Size(0, 0) is returned whenever the dimensions cannot be read.
    var size: Size = Size(0, 0)
    try {
        media.setDataSource(context, Uri.parse(mediaPath))
        val width = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
        val height = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
        if ((width != null && width.length > 0) || (height != null && height.length > 0)) {
            size = Size(width!!.toInt(), height!!.toInt())
        }
    } catch (ex: Exception) {
        ex.printStackTrace()
    } finally {
        media.release()
    }
    return size
}
