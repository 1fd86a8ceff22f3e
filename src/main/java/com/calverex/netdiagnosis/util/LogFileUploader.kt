/*
 * Uploads a file as raw binary through FileUploader: the content type is always octet-stream, and
 * the delay and poll-count settings go to the base class.
 */
package com.calverex.netdiagnosis.util

import androidx.annotation.Keep
import com.calverex.smart.file.uploader.impl.FileUploader
import java.io.File

@Keep
public class LogFileUploader: FileUploader {

    private val imageDelayTime: Float
    private val imagePollMaxCount: Int

    /**
     * A call with only bizType and file resolves here, so it polls up to 5 times, while the full
     * constructor's default count is 1.
     */
    public constructor(bizType: String, file: File) : this(
        bizType = bizType,
        file = file,
        imageDelayTime = 2.0f,
        imagePollMaxCount = 5
    )

    public constructor(
        bizType: String,
        file: File,
        imageDelayTime: Float = 2.0f,
        imagePollMaxCount: Int = 1
    ) : super(bizType, file, imageDelayTime, imagePollMaxCount) {
        this.imageDelayTime = imageDelayTime
        this.imagePollMaxCount = imagePollMaxCount
    }

    override fun getContentType() = "application/octet-stream"
}
