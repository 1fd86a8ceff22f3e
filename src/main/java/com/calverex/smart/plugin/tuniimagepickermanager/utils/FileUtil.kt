/*
 * Helpers for picked media: they copy a content Uri into a local file, read a file's playback
 * duration and look up its MIME type. The helpers work independently of each other. The duration
 * and MIME lookups return 0 or null instead of throwing.
 */
package com.calverex.smart.plugin.tuniimagepickermanager.utils

import android.content.ContentResolver
import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.text.TextUtils
import android.webkit.MimeTypeMap

import java.io.File
import java.io.FileOutputStream

import kotlin.io.copyTo
import kotlin.io.use

/**
 * Parent directories are created first. The target file is opened for writing even when the
 * resolver returns a null stream, and in that case it stays empty.
 */
fun Uri.copyTo(context: Context, target: File, bufferSize: Int = DEFAULT_BUFFER_SIZE): File {
    target.parentFile?.mkdirs()
    val contentResolver = context.contentResolver
    val inputStream = contentResolver.openInputStream(this)
    inputStream.use { input ->
        FileOutputStream(target).use { targetStream ->
            input?.copyTo(targetStream, bufferSize)
        }
    }
    return target
}

fun File.duration(): Long {
    val mmr = MediaMetadataRetriever()
    var duration = ""
    try {
        mmr.setDataSource(absolutePath)
        duration =
            mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) ?: ""
    } catch (ex: Exception) {
        ex.printStackTrace()
    } finally {
        mmr.release()
    }
    // Returns 0 when the key is absent or the source could not be read.
    return if (TextUtils.isEmpty(duration)) {
        0L
    } else {
        duration.toLong()
    }
}

fun File.mimeType(context: Context): String? {
    val mimeType: String?
    val uri = Uri.fromFile(this)
    if (ContentResolver.SCHEME_CONTENT == uri.scheme) {
        val cr: ContentResolver = context.applicationContext.contentResolver
        mimeType = cr.getType(uri)
    } else {
        val fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
        // The extension is lowercased, so clip.MP4 is looked up as mp4. An unknown extension gives
        // null.
        mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
            fileExtension.lowercase()
        )
    }

    return mimeType
}
