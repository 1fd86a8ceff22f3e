/* The upload of a video's thumbnail (BaseUploadImpl): its link becomes the thumbnail's imageUrl. */
package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.video.impl

import com.calverex.smart.file.uploader.bean.FileUploadResult
import com.calverex.smart.file.uploader.impl.FileUploader
import com.calverex.smart.file.uploader.impl.ImageUploader
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.bean.VideoBean
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.video.UploadVideoManager
import com.facebook.react.bridge.ReactApplicationContext
import java.io.File

internal class ImageUploadImpl(
    context: ReactApplicationContext,
    deviceId: String,
    videoBean: VideoBean,
    manager: UploadVideoManager
) : BaseUploadImpl(context, deviceId, videoBean, manager) {
    /**
     * A null or missing file makes BaseUploadImpl.startTask report the error before anything is
     * encrypted.
     */
    override fun source(): File? = videoBean.videoThumb.getVideoThumbFile()

    /**
     * Receives the encrypted cache file, not the thumbnail itself.
     */
    override fun uploader(file: File): FileUploader = ImageUploader(BIZ_TYPE, file)

    override fun keep(result: FileUploadResult) {
        // A result with no public link stores an empty imageUrl, which leaves the video's success
        // check in BaseUploadImpl unmet.
        videoBean.videoThumb.imageUrl = result.publicUrl ?: ""
    }

    companion object {
        /**
         * VideoUploadImpl uses this too, so both parts of a video go under one business type.
         */
        const val BIZ_TYPE = "panel_encrypt_upload"
    }
}
