/*
 * Copies a media file into the device's shared album: Pictures/<album> for an image, Movies/<album>
 * for a video, through the media store (Android 10 and later) or as a file in that folder, which
 * the media scanner is told of.
 */
package com.calverex.smart.album.utils

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.calverex.smart.album.bean.MimeType
import com.calverex.smart.android.common.utils.L
import java.io.File

object AlbumUtils {
    private const val TAG = "AlbumUtils"
    private const val ALBUM = "Camera"

    /**
     * deleteSource removes the file once it is copied (a temporary copy made for the album).
     * Answers the new item's uri, or null when it could not be saved.
     */
    @JvmStatic
    fun saveToAlbum(context: Context, path: String, mimeType: String?, deleteSource: Boolean): Uri? {
        val source = File(path)
        if (!source.isFile) return null
        val type = mimeType ?: MimeType.ofFileName(source.name)
        val isVideo = MimeType.isVideo(type)
        val uri = try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val values = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, source.name)
                    put(MediaStore.MediaColumns.MIME_TYPE, type)
                    put(MediaStore.MediaColumns.RELATIVE_PATH,
                        (if (isVideo) Environment.DIRECTORY_MOVIES else Environment.DIRECTORY_PICTURES) + "/" + ALBUM)
                }
                val collection = if (isVideo) MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                context.contentResolver.insert(collection, values)?.let { target ->
                    try {
                        context.contentResolver.openOutputStream(target)?.use { out ->
                            source.inputStream().use { it.copyTo(out) }
                        } ?: throw IllegalStateException("no output stream")
                        target
                    } catch (e: Exception) {
                        context.contentResolver.delete(target, null, null)
                        throw e
                    }
                }
            } else {
                @Suppress("DEPRECATION")
                val folder = File(Environment.getExternalStoragePublicDirectory(
                    if (isVideo) Environment.DIRECTORY_MOVIES else Environment.DIRECTORY_PICTURES), ALBUM)
                folder.mkdirs()
                val target = File(folder, source.name)
                source.copyTo(target, true)
                Uri.fromFile(target).also {
                    @Suppress("DEPRECATION")
                    context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, it))
                }
            }
        } catch (e: Exception) {
            L.e(TAG, "saveToAlbum failed: ${e.message}")
            null
        }
        if (uri != null && deleteSource) source.delete()
        return uri
    }
}
