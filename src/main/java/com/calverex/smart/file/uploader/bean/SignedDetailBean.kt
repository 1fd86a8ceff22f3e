/*
 * Describes one object key and its response header overrides for signing.
 */
package com.calverex.smart.file.uploader.bean

import androidx.annotation.Keep

@Keep
class SignedDetailBean {
    var objectKey: String? = ""
    var responseHeaderOverrides: HashMap<String, String> = HashMap()
}
