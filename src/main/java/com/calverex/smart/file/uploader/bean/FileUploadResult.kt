/*
 * Holds an upload or check outcome, with its completion flag and polling token.
 */
package com.calverex.smart.file.uploader.bean

import androidx.annotation.Keep

@Keep
class FileUploadResult {
    var bizUrl: String? = ""
    var publicUrl: String? = ""
    var fileId: String? = ""
    var end = false
    var pollingToken: String? = ""
}
