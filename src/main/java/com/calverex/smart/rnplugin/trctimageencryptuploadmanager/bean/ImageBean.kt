/*
 * Describes one image in an encrypted upload task, with its local and cloud keys, destination file
 * and URL. Its helpers turn imageUri into a filesystem path and a File.
 */
package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.bean

import android.net.Uri

import androidx.annotation.Keep

import com.facebook.react.bridge.ReactApplicationContext
import com.calverex.utilscore.logger.ThingLogUtil

import java.io.File

@Keep
class ImageBean(private val reactContext: ReactApplicationContext) {

    var taskId = ""
    var imageUri: String = ""
    var localKey: String = ""
    var cloudKey: String = ""
    var destFile: File? = null
    var imageUrl: String = ""

    /**
     * Parses imageUri twice through the helper, and returns null and logs the taskId when the path
     * is empty.
     */
    fun getVideoThumbFile(): File? {
        if (getVideoThumbUriToPath().isNotEmpty()) {
            return File(getVideoThumbUriToPath())
        }

        ThingLogUtil.d("ImageBean", "taskId " + taskId + " ,getVideoThumbFile failed")
        return null
    }

    fun getVideoThumbUriToPath(): String {
        val videoThumbUriParse = Uri.parse(imageUri)
        return videoThumbUriParse.path ?: ""
    }
}
