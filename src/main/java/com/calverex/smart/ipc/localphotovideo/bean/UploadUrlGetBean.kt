package com.calverex.smart.ipc.localphotovideo.bean

/** Where a stitched panorama is PUT (its address and headers), the key it is encrypted with, and its bucket and object key. */
class UploadUrlGetBean {
    var url: String = ""
    var headers: Map<String, String> = emptyMap()
    var localKey: String = ""
    var bucket: String = ""
    var key: String = ""
}
