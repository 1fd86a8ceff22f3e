/*
 * Groups a bucket name and expiration with the list of resources to sign.
 */
package com.calverex.smart.file.uploader.bean

import androidx.annotation.Keep

@Keep
class SignedRequest {
    var bucketName: String? = ""
    var expiration: String? = ""
    var resources: List<SignedDetailBean> = ArrayList()
}
