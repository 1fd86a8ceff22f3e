/*
 * An upload of one file: started with the callback its outcome goes to, and released when its
 * owner is done with it.
 */
package com.calverex.smart.file.uploader.interf

import com.calverex.smart.file.uploader.bean.FileUploadResult
import com.calverex.smart.home.sdk.callback.IThingResultCallback

interface IFileUploader {
    fun startUpload(callback: IThingResultCallback<FileUploadResult>)

    fun onDestroy()
}
