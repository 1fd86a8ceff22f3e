/* The upload of the video itself (BaseUploadImpl): its link and file id become the video's. */
package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.video.impl

import com.calverex.smart.file.uploader.bean.FileUploadResult
import com.calverex.smart.file.uploader.impl.FileUploader
import com.calverex.smart.file.uploader.impl.VideoUploader
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.bean.VideoBean
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.video.UploadVideoManager
import com.facebook.react.bridge.ReactApplicationContext
import java.io.File

internal class VideoUploadImpl(
    context: ReactApplicationContext,
    deviceId: String,
    videoBean: VideoBean,
    manager: UploadVideoManager
) : BaseUploadImpl(context, deviceId, videoBean, manager) {
    /**
     * A null or missing file fails the part in startTask before encryption.
     */
    override fun source(): File? = videoBean.getVideoFile()

    /**
     * The video uploader takes the image part's business type.
     */
    override fun uploader(file: File): FileUploader = VideoUploader(ImageUploadImpl.BIZ_TYPE, file)

    override fun keep(result: FileUploadResult) {
        // An empty link leaves the success check in BaseUploadImpl unmet.
        videoBean.videoUrl = result.publicUrl ?: ""
        // A missing or non-numeric id becomes 0: "123" gives 123, "abc" gives 0.
        videoBean.fileId = result.fileId?.toLongOrNull() ?: 0
        // Set under the video's lock with the link; the success event waits until the thumbnail's
        // imageUrl is also filled.
        videoBean.progress = 100
    }
}
