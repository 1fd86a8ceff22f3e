/*
 * Wraps an OkHttp RequestBody so that writing it reports upload progress. writeTo places a
 * counting ForwardingSink between the wrapped body and the real sink. After every chunk, the
 * listener gets the bytes written so far, the total length, and whether the two match. Content
 * type and length come from the wrapped body.
 */
package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.progress

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink
import okio.buffer

class ProgressRequestBody(private val requestBody: RequestBody, private val progressListener: ProgressRequestListener) :
    RequestBody() {
    private var mContentLength: Long = 0

    private fun outputStreamSink(sink: Sink): Sink  {
        return object : ForwardingSink(sink) {

            //当前写入字节数
            var bytesWritten = 0L

            /**
             * The count rises only after the chunk has passed to the delegate. For example, a
             * 1000-byte body written as 600 then 400 bytes reports (600, 1000, false) and then
             * (1000, 1000, true).
             */
            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                //总字节长度
                val contentLength = contentLength()
                //增加当前写入的字节数
                bytesWritten += byteCount
                //回调上传接口
                progressListener.onRequestProgress(bytesWritten, contentLength(), bytesWritten == contentLength)
            }
        }
    }

    override fun contentLength(): Long {
        // The length is cached after the first non-zero answer. A zero from the wrapped body is
        // asked for again on every call.
        if (mContentLength == 0L) {
            mContentLength = requestBody.contentLength()
        }
        return mContentLength
    }

    override fun contentType(): MediaType? {
        return requestBody.contentType()
    }

    override fun writeTo(sink: BufferedSink) {
        // A fresh counting sink is made on each writeTo call, so a repeated write starts counting
        // from zero again.
        val bufferedSink = outputStreamSink(sink).buffer()
        //写入
        requestBody.writeTo(bufferedSink)
        //必须调用flush，否则最后一部分数据可能不会被写入
        bufferedSink.flush()
    }
}
