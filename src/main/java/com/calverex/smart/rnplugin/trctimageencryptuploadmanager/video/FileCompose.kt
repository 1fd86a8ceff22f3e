/*
 * Bundles one upload task: an image upload and a video upload, both built from the same VideoBean
 * and device id. startWork starts both parts, then passes the local thumbnail uri, video uri,
 * duration and size back to the JS caller through the bean's callback. Cancelling marks both parts
 * as cancelled, then runs the same teardown and temp-file deletion that onDestroy does on its own.
 */
package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.video

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.bean.VideoBean
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.video.impl.ImageUploadImpl
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.video.impl.VideoUploadImpl

internal class FileCompose(
    private val context: ReactApplicationContext,
    val taskId: String,
    private val deviceId: String,
    private val videoBean: VideoBean,
    val manager: UploadVideoManager
) {
    private var imageUploadImpl: ImageUploadImpl
    private var videoUploadImpl: VideoUploadImpl

    init {
        imageUploadImpl = ImageUploadImpl(context, deviceId, videoBean, manager)
        videoUploadImpl = VideoUploadImpl(context, deviceId, videoBean, manager)
    }

    /**
     * Both flags are set first, so any later startWork call returns early.
     */
    fun cancelTask() {
        imageUploadImpl.isCancel = true
        videoUploadImpl.isCancel = true
        onDestroy()
    }

    /**
     * True only when both parts are flagged. cancelTask always sets both.
     */
    fun isCancel(): Boolean {
        return imageUploadImpl.isCancel && videoUploadImpl.isCancel
    }

    fun onDestroy() {
        imageUploadImpl.onDestroy()
        videoUploadImpl.onDestroy()
        imageUploadImpl.deleteTempFile()
        videoUploadImpl.deleteTempFile()
    }

    fun startWork() {
        // If either part is cancelled, the whole task stops before anything starts.
        if (imageUploadImpl.isCancel || videoUploadImpl.isCancel) {
            return
        }
        imageUploadImpl.startTask()
        videoUploadImpl.startTask()

        // The callback is invoked only after both startTask calls have returned.
        var writableMap = Arguments.createMap()
        writableMap.putString("batchTaskId", videoBean.taskId)
        writableMap.putString("videoThumbUri", videoBean.videoThumb.imageUri)
        writableMap.putString("videoUri", videoBean.videoUri)
        writableMap.putInt("duration", videoBean.duration)
        writableMap.putInt("size", videoBean.size)
        videoBean.callBack.invoke(writableMap)
    }
}
