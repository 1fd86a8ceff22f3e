/*
 * Uploads a file with the video content type, using FileUploader's default poll delay and limit.
 */
package com.calverex.smart.file.uploader.impl

import androidx.annotation.Keep

import java.io.File

@Keep
class VideoUploader(bizType: String, file: File) :  FileUploader(bizType, file) {
    override fun getContentType(): String {
       return "video"
    }
}
