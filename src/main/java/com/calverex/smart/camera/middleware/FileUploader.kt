/*
 * The camera middleware's file uploader as its OkHttp callback (UploadFileCallback) uses it: the
 * upload calls in flight, the main-thread handler a failure is told on, and an upload's result (the
 * file's address, or a failure's message and code, and whether the call was cancelled).
 */
package com.calverex.smart.camera.middleware

import android.os.Handler
import android.os.Looper
import okhttp3.Call
import java.util.concurrent.CopyOnWriteArrayList

class FileUploader {
    val handler: Handler = Handler(Looper.getMainLooper())
    val calls: MutableList<Call> = CopyOnWriteArrayList()

    class UploadResult(val message: String?, val code: Int) {
        var url: String? = null
        var canceled: Boolean = false

        /** A file uploaded to the address. */
        constructor(url: String) : this(null, 1) {
            this.url = url
        }
    }
}
