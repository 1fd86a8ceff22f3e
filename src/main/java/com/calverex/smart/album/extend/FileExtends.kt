/*
 * Reads media metadata for files and URIs through MediaMetadataRetriever, and looks up MIME types
 * from file extensions. Each retriever is created per call and released in finally. Failures are
 * printed and turned into zero values rather than thrown.
 */
package com.calverex.smart.album.extend

import android.content.ContentResolver
import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.text.TextUtils
import android.webkit.MimeTypeMap
import java.io.File
import java.util.Locale

inline fun File.duration(): Long {
    var duration: String? = ""
    val mmr = MediaMetadataRetriever()
    try {
        mmr.setDataSource(this.absolutePath)
        duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        mmr.release()
    }
    // A missing or empty duration string yields 0; otherwise the metadata value, in milliseconds,
    // is parsed.
    val dur = if (TextUtils.isEmpty(duration)) 0L else duration!!.toLong()
    return dur
}

fun File.mimeType(context: Context): String? {
    val uri = Uri.fromFile(this)
    val scheme = uri.scheme
    if (ContentResolver.SCHEME_CONTENT == scheme) {
        val cr = context.applicationContext.contentResolver
        return cr.getType(uri)
    } else {
        val fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
        // The extension is lowercased before lookup, so "CLIP.MP4" resolves like "clip.mp4"; an
        // unknown extension gives null.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.lowercase(Locale.getDefault()))
    }
}

inline fun Uri.resolution(context: Context): Array<Int?> {
    val mmr = MediaMetadataRetriever()
    // The result is [width, height], pre-filled with 0 so that a failed read returns [0, 0].
    val array = arrayOfNulls<Int?>(2)
    array[0] = 0
    array[1] = 0
    try {
        mmr.setDataSource(context, this)
        array[0] = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
            ?.toInt() ?: 0
        array[1] = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
            ?.toInt() ?: 0
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        mmr.release()
    }
    return array
}
