/*
 * Hears a picture download of the preview (DownloadPictureUtil): its progress in percent, then the
 * saved file or a failure.
 */
package com.tuya.smart.gallery.preview.tool.download

interface IDownloadResult {
    fun onDownloadSuccess(path: String)

    fun onDownloadFailed()

    fun onDownloadProgress(progress: Int)
}
