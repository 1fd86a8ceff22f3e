/*
 * Handles the completion of one OkHttp upload call. A failure or non-success response posts a
 * failure result through the uploader's handler; success passes the upload URL to the callback.
 * Either way the local file is deleted and the call is removed from the uploader's tracked calls.
 */
package com.calverex.smart.camera.middleware

import com.calverex.smart.android.common.utils.L
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class UploadFileCallback(
    val uploader: FileUploader,
    val file: File?,
    val call: Call,
    val callback: (FileUploader.UploadResult) -> Unit,
    val url: String,
    val key: String
) : Callback {

    companion object {

        @JvmStatic
        fun notifyFailure(e: IOException, call: Call, callback: (FileUploader.UploadResult) -> Unit) {
            // The canceled flag lets receivers tell a cancelled call apart from a real network
            // error.
            callback(FileUploader.UploadResult(e.message, 0).also {
                it.canceled = call.isCanceled()
            })
        }
    }

    override fun onFailure(call: Call, e: IOException) {
        L.i("UploadFileHelper", "fileUpload fail: ${e.message}")
        uploader.handler.post {
            notifyFailure(e, call, callback)
        }
        file?.delete()
        uploader.calls.remove(this.call)
    }

    override fun onResponse(call: Call, response: Response) {
        // The body is never read; isSuccessful only checks the status code, so closing first is
        // fine.
        response.close()
        if (!response.isSuccessful) {
            // Reuses the failure path so that the handler posting, the file deletion and the call
            // removal all happen, and return skips the success cleanup.
            onFailure(call, IOException("Unexpected response $response"))
            return
        }
        L.i("UploadFileHelper", "fileUpload success, url:$url, key:$key")
        callback.invoke(FileUploader.UploadResult(url))
        file?.delete()
        uploader.calls.remove(this.call)
    }
}
