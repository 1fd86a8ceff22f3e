/*
 * Saves a previewed picture to the device's album: Glide fetches the picture's file (from the
 * network or its cache, off the main thread) and the album keeps a copy; the result is told on
 * the fetching thread.
 */
package com.calverex.smart.gallery.preview.tool.download

import android.content.Context
import android.text.TextUtils
import com.bumptech.glide.Glide
import com.calverex.smart.album.bean.MimeType
import com.calverex.smart.album.utils.AlbumUtils
import com.calverex.smart.asynclib.schedulers.ThreadEnv

object DownloadPictureUtil {

    @JvmStatic
    fun downloadPicture(context: Context, url: String, downloadResult: IDownloadResult) {
        if (TextUtils.isEmpty(url)) return
        val appContext = context.applicationContext
        ThreadEnv.io().execute {
            val saved = try {
                val file = Glide.with(appContext).asFile().load(url).submit().get()
                downloadResult.onDownloadProgress(100)
                val name = url.substringAfterLast('/').substringBefore('?')
                AlbumUtils.saveToAlbum(appContext, file.absolutePath, MimeType.ofFileName(name) ?: "image/jpeg", false)
            } catch (e: Exception) {
                null
            }
            if (saved != null) downloadResult.onDownloadSuccess(saved.toString()) else downloadResult.onDownloadFailed()
        }
    }
}
