/*
 * The album's mime type checks by top-level type ("image/jpeg" is an image, "video/mp4" a video),
 * and a file's type by its extension.
 */
package com.calverex.smart.album.bean

import android.webkit.MimeTypeMap

object MimeType {
    @JvmStatic
    fun isImage(mimeType: String?): Boolean = mimeType?.startsWith("image/") == true

    @JvmStatic
    fun isVideo(mimeType: String?): Boolean = mimeType?.startsWith("video/") == true

    @JvmStatic
    fun ofFileName(name: String): String? {
        val extension = name.substringAfterLast('.', "").lowercase()
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: when (extension) {
            "jpg", "jpeg" -> "image/jpeg"
            "png" -> "image/png"
            "gif" -> "image/gif"
            "mp4" -> "video/mp4"
            else -> null
        }
    }
}
