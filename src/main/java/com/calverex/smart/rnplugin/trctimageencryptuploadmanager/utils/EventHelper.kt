/*
 * Turns a VideoBean's upload state into a React Native event named videoUploadProgress. Every
 * payload carries code and batchTaskId, and code selects the extra part. Code 0 adds a success map
 * with fileId, thumbnail url and video url. Code 1 adds the progress number. Code 2 adds an error
 * map with code and message. Any other code sends only the two common fields.
 */
package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.utils

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.calverex.smart.rnplugin.trctencryptimagedownloadmanager.util.EventUtil
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.bean.VideoBean
import com.calverex.utilscore.logger.ThingLogUtil

internal class EventHelper {
    fun sendEvent(context: ReactApplicationContext, videoBean: VideoBean, code: Int) {
        val paramsMap = Arguments.createMap()
        paramsMap.putInt("code", code)
        paramsMap.putString("batchTaskId", videoBean.taskId)
        when (code) {
            0 -> {
                val dataMap = Arguments.createMap()
                dataMap.putString("fileId", videoBean.fileId.toString())
                dataMap.putString("videoThumbUrl", videoBean.videoThumb.imageUrl)
                dataMap.putString("videoUrl", videoBean.videoUrl)
                paramsMap.putMap("success", dataMap)
            }
            1 -> {
                paramsMap.putInt("progress", videoBean.progress)
            }
            2 -> {
                val errorMap = Arguments.createMap()
                errorMap.putString("errorCode", videoBean.error.errorCode)
                errorMap.putString("errorMessage", videoBean.error.errorMsg)
                paramsMap.putMap("error", errorMap)
            }
        }
        // The progress value is logged for every code, not only for code 1.
        ThingLogUtil.i("TRCTImageEncryptUploadManager", "EventHelper sendEvent progress:${videoBean.progress}")
        EventUtil.sendEvent(context, "videoUploadProgress", paramsMap)
    }
}
