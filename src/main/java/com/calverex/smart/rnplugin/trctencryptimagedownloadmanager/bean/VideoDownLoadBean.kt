/*
 * Carries the state of one encrypted video download (paths, key, ids, callback, last progress and
 * error), which EventHelper reads to build the events sent to JavaScript.
 */
package com.calverex.smart.rnplugin.trctencryptimagedownloadmanager.bean

import com.facebook.react.bridge.Callback
import com.calverex.smart.android.network.http.BusinessResponse

class VideoDownLoadBean {
    var taskId: String = ""
    var videoPath: String = ""
    var videoUri: String = ""
    var encryptKey: String = ""
    var fileId: String = ""
    var deviceId: String = ""
    var successCb: Callback? = null
    var progress = 0
    var error: BusinessResponse = BusinessResponse()
}
