/*
 * Carries signed URLs keyed by string, with their expiration time.
 */
package com.calverex.smart.file.uploader.bean

import androidx.annotation.Keep

@Keep
class FileUrlResult {
    var signedUrls: HashMap<String,String> = HashMap()
    var expirationTime: String? = ""
}
