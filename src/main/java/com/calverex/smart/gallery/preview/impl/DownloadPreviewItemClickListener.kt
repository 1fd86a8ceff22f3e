/*
 * Saves a previewed photo by passing its originalUrl to DownloadPictureUtil.downloadPicture, along
 * with a callback for success, failure and progress. PreviewAction recognises this listener type
 * and replaces it with a fresh instance of this class.
 */
package com.calverex.smart.gallery.preview.impl

import android.app.Activity
import com.calverex.smart.gallery.preview.tool.download.DownloadPictureUtil
import com.calverex.smart.gallery.preview.tool.download.IDownloadResult
import com.calverex.smart.gallerypick.bean.PhotoInfo
import com.calverex.smart.gallerypick.preview.listener.IPreviewItemClickListener

class DownloadPreviewItemClickListener : IPreviewItemClickListener {

    override fun onActionItemClick(context: Activity, position: Int, photoInfo: PhotoInfo) {
        val uri = photoInfo.originalUrl
        // A photo with a null originalUrl starts no download.
        uri?.let {
            DownloadPictureUtil.downloadPicture(
                context,
                it,
                object : IDownloadResult(){
                    override fun onDownloadSuccess(filePath: String) {
                    }

                    override fun onDownloadFailed() {
                    }

                    override fun onDownloadProgress(progress: Int) {

                    }
                })
        }
    }
}
