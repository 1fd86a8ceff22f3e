/*
 * Turns a VideoDownLoadBean into a "videoDownloadProgress" event for JavaScript, sent through
 * EventUtil. Every event carries the code and the bean's taskId as batchTaskId, and the code picks
 * the extra payload.
 */
package com.calverex.smart.rnplugin.trctencryptimagedownloadmanager.util

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.calverex.smart.rnplugin.trctencryptimagedownloadmanager.bean.VideoDownLoadBean

class EventHelper {

    fun sendEvent(context: ReactApplicationContext, videoBean: VideoDownLoadBean, code: Int) {
        val eventData = Arguments.createMap()
        eventData.putInt("code", code)
        eventData.putString("batchTaskId", videoBean.taskId)

        // Code 0 adds a success map with videoUri, code 1 adds the bean's progress, and code 2
        // adds an error map built from its BusinessResponse. Any other code sends only code and
        // batchTaskId.
        when (code) {
            0 -> {
                val success = Arguments.createMap()
                success.putString("videoUri", videoBean.videoUri)
                eventData.putMap("success", success)
            }
            1 -> {
                eventData.putInt("progress", videoBean.progress)
            }
            2 -> {
                val error = Arguments.createMap()
                error.putString("errorCode", videoBean.error.errorCode)
                error.putString("errorMessage", videoBean.error.errorMsg)
                eventData.putMap("error", error)
            }
        }

        EventUtil.sendEvent(context, "videoDownloadProgress", eventData)
    }
}
