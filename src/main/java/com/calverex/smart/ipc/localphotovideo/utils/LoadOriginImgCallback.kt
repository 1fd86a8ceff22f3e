/* The steps of showing a device album file in full: its download from the camera (start, percent, done or failed), then the thumbnail or the original shown. */
package com.calverex.smart.ipc.localphotovideo.utils

interface LoadOriginImgCallback {
    fun onDownloadStart()

    fun onLoading(percent: Int)

    fun onDownloadSuc()

    fun onDownloadFailed(errMsg: String)

    fun onThumbnailShow(isSuc: Boolean)

    fun onOriginShow(isSuc: Boolean)
}
