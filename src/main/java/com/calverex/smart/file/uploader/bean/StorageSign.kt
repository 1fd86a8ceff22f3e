/*
 * Holds the upload target URL, the headers to send and the check token.
 */
package com.calverex.smart.file.uploader.bean

import androidx.annotation.Keep

@Keep
class StorageSign {
    var headers: HashMap<String, String> = HashMap()
    var action: String = ""
    var token: String = ""
}
