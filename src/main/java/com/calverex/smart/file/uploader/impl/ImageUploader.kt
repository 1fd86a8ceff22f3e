/*
 * Uploads a file with the image content type, passing its own poll delay and failure limit to
 * FileUploader.
 */
package com.calverex.smart.file.uploader.impl

import androidx.annotation.Keep

import java.io.File

@Keep
class ImageUploader(
    bizType: String,
    file: File,
    private val imageDelayTime: Float = 2f,
    private val imagePollMaxCount: Int = 5
) :
    FileUploader(bizType, file,imageDelayTime,imagePollMaxCount) {

    override fun getContentType(): String {
        return "image"
    }

}
