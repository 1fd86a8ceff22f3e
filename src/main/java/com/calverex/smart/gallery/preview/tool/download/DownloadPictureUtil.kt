/*
 * Saves a previewed picture under the name the calverex preview's callers use: it hands on to the
 * native app's download (com.tuya.smart.gallery.preview.tool.download.DownloadPictureUtil: the
 * image pipeline's encoded picture written to the shared pictures folder) and tells its progress,
 * saved file or failure to the caller's listener.
 */
package com.calverex.smart.gallery.preview.tool.download

import android.content.Context

object DownloadPictureUtil {

    @JvmStatic
    fun downloadPicture(context: Context, url: String, downloadResult: IDownloadResult) {
        com.tuya.smart.gallery.preview.tool.download.DownloadPictureUtil.downloadPicture(context, url,
            object : com.tuya.smart.gallery.preview.tool.download.IDownloadResult {
                override fun onDownloadSuccess(path: String) = downloadResult.onDownloadSuccess(path)

                override fun onDownloadFailed() = downloadResult.onDownloadFailed()

                override fun onDownloadProgress(progress: Int) = downloadResult.onDownloadProgress(progress)
            })
    }
}
