/*
 * One capture of a face as the cloud lists it: the picture (path) and the face cut from it
 * (facePath), the key its pictures are encrypted with, the device that took it and when (seconds), its id,
 * and whether it is picked in the face page's list.
 */
package com.calverex.smart.ipc.recognition.bean

import java.io.Serializable

class FaceRecordAllBean : Serializable {
    var id: Long = 0
    var isSelect: Boolean = false
    var path: String? = null
    var facePath: String? = null
    var encryption: Any? = null
    var devName: String? = null
    var createTime: Int = 0
}
