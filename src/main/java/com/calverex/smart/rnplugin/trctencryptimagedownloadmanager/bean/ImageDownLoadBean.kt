/*
 * Holds one encrypted image download request: the task id, target path, key and the JavaScript
 * callbacks to answer.
 */
package com.calverex.smart.rnplugin.trctencryptimagedownloadmanager.bean

import com.facebook.react.bridge.Callback

class ImageDownLoadBean {
    var taskId: String = ""
    var imagePath: String = ""
    var encryptKey: String = ""
    var successCb: Callback? = null
    var failureCb: Callback? = null
}
