/*
 * Wraps an OkHttp response body so that reading it reports download progress. source() wraps the
 * real source in a ForwardingSource that counts bytes and calls the ProgressListener after every
 * read, then buffers it. Type and length are passed through from the wrapped body. Each source()
 * call starts a fresh counter.
 */
package com.calverex.smart.rnplugin.trctencryptimagedownloadmanager.download

import java.io.IOException

import okhttp3.MediaType
import okhttp3.ResponseBody

import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer
import okio.Source

class DownloadResponseBody(private val responseBody: ResponseBody, private val listener: ProgressListener) : ResponseBody() {

    /**
     * This is the cached length, where 0 means not fetched yet, so a body whose length is 0 is
     * asked again on each call.
     */
    private var mContentLength: Long = 0

    // Wraps the body source and reports the accumulated byte count to the listener on every read
    private fun outputSource(source: BufferedSource): Source {
        return object : ForwardingSource(source) {
            var currentBytesRead = 0L

            @Throws(IOException::class)
            override fun read(sink: Buffer, byteCount: Long): Long {
                val read = super.read(sink, byteCount)
                // End of stream (-1) adds nothing, but the listener is still called. For example,
                // with length 1000 read as 400 then 600, the listener gets (400, false), then
                // (1000, true), and (1000, true) again at end of stream.
                currentBytesRead += if (read == -1L) 0 else read
                listener.onResponseProgress(currentBytesRead, contentLength(), currentBytesRead == contentLength())
                return read
            }
        }

    }

    override fun contentLength(): Long {
        if (mContentLength == 0L) {
            this.mContentLength = responseBody.contentLength()
        }
        return mContentLength
    }

    override fun contentType(): MediaType? {
        return responseBody.contentType()
    }

    override fun source(): BufferedSource {
        val source = responseBody.source()
        val bufferedSource = outputSource(source).buffer()
        return bufferedSource
    }
}
