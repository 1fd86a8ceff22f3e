/*
 * The panels' upload of a video and its thumbnail, encrypted, to the cloud, as a React Native
 * module (its TYRCT name). uploadVideo queues the task (UploadVideoManager, one at a time): its
 * callback gets the local thumbnail, video, duration and size at once, and the task's progress
 * comes as videoUploadProgress events (EventHelper); cancelUpload stops a task by its id.
 */
package com.calverex.smart.rnplugin.trctimageencryptuploadmanager

import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.bean.VideoBean
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.video.UploadVideoManager
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import java.util.UUID

open class TRCTImageEncryptUploadManager(private val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    private val manager = UploadVideoManager(reactContext)

    override fun getName(): String = "TYRCTImageEncryptUploadManager"

    private fun ReadableMap.text(key: String) = if (hasKey(key)) getString(key) ?: "" else ""

    private fun ReadableMap.number(key: String) = if (hasKey(key)) getDouble(key).toInt() else 0

    /** params: taskId (made when absent), videoUri, videoThumbUri, cloudKey, localKey, duration, size. */
    @ReactMethod
    fun uploadVideo(deviceId: String, params: ReadableMap, callback: Callback) {
        val bean = VideoBean(reactContext)
        bean.taskId = params.text("taskId").ifEmpty { UUID.randomUUID().toString() }
        bean.videoUri = params.text("videoUri")
        bean.videoThumb.taskId = bean.taskId
        bean.videoThumb.imageUri = params.text("videoThumbUri")
        bean.cloudKey = params.text("cloudKey")
        bean.localKey = params.text("localKey")
        bean.duration = params.number("duration")
        bean.size = params.number("size")
        bean.callBack = callback
        manager.addWork(deviceId, bean)
    }

    @ReactMethod
    fun cancelUpload(taskId: String) {
        manager.cancelTask(taskId)
    }

    override fun onCatalystInstanceDestroy() {
        manager.onDestroy()
    }
}
