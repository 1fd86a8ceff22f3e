/*
 * Describes one video in an encrypted upload task: its source URI, a thumbnail ImageBean built
 * with the same context, keys, callback, size and duration, progress, cancel flag and error.
 */
package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.bean

import android.net.Uri

import androidx.annotation.Keep

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.calverex.smart.android.network.http.BusinessResponse

import java.io.File

@Keep
class VideoBean(reactContext: ReactApplicationContext) {
    var taskId = ""
    var name: String = ""
    var videoUri: String = ""
    var videoThumb = ImageBean(reactContext)
    var localKey: String = ""
    var cloudKey: String = ""
    var destFile: File? = null
    /**
     * Must be assigned before it is read, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var callBack: Callback
    var videoUrl: String = ""
    var duration: Int = 0
    var size: Int = 0
    var progress: Int = 0
    var isCancel: Boolean = false
    var error = BusinessResponse()
    var fileId: Long = 0
    var videoWidth: Int = 0
    var videoHeight: Int = 0
    var saveErrorInfo = false


    private fun getVideoUriToPath(): String {
        val videoUriParse = Uri.parse(videoUri)
        return videoUriParse.path ?: ""
    }

    /**
     * Uses the path part of videoUri and returns null when that path is empty, the same rule as
     * ImageBean's thumbnail lookup.
     */
    fun getVideoFile(): File? {
        if (getVideoUriToPath().isNotEmpty()) {
            return File(getVideoUriToPath())
        }
        return null
    }
}
