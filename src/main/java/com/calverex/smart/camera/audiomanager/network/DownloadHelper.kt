/*
 * Fetches a voice message into the app's cache (one file per address, fetched again each time):
 * its progress while the length is known, then its path, or the failure's message and code (-1 no
 * answer, else the HTTP status), on the main thread.
 */
package com.calverex.smart.camera.audiomanager.network

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.calverex.smart.android.network.ThingSmartNetWork
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.IOException

class DownloadHelper(private val context: Context) {
    private val mainHandler = Handler(Looper.getMainLooper())

    fun download(url: String, onProgress: (Float) -> Unit, onSuccess: (String) -> Unit, onFailure: (String, Int) -> Unit) {
        // OkHttp throws IllegalArgumentException when the address cannot be parsed. That failure
        // reaches onFailure at once on the calling thread, not posted to the main thread, with
        // code -1 and the exception's message, or the address itself when there is no message.
        val request = try {
            Request.Builder().url(url).build()
        } catch (e: IllegalArgumentException) {
            onFailure(e.message ?: url, -1)
            return
        }
        // The name comes from the address's hash as an unsigned number, so a hash of -1 gives
        // "download_4294967295". The same address always maps to the same file, and each fetch
        // rewrites that file from its start.
        val target = File(File(context.cacheDir, "doorbell_voice").apply { mkdirs() }, "download_${url.hashCode().toUInt()}")
        // OkHttp runs these callbacks on its own worker threads, so every result is handed to the
        // main thread through mainHandler.
        ThingSmartNetWork.getOkHttpClient().newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                mainHandler.post { onFailure(e.message ?: "", -1) }
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response and its body on every path out, the early return
                // included.
                response.use {
                    val body = it.body
                    // A status outside 2xx is reported with the HTTP reason phrase and status
                    // code, for example 404.
                    if (!it.isSuccessful || body == null) {
                        mainHandler.post { onFailure(it.message, it.code) }
                        return
                    }
                    try {
                        // contentLength is -1 when the server gives no length; then no progress is
                        // posted, only the final success.
                        val total = body.contentLength()
                        var read = 0L
                        body.byteStream().use { input ->
                            target.outputStream().use { output ->
                                val buffer = ByteArray(8192)
                                while (true) {
                                    val n = input.read(buffer)
                                    if (n < 0) break
                                    output.write(buffer, 0, n)
                                    read += n
                                    if (total > 0) {
                                        // For example, a total of 10000 bytes gives 0.8192 after
                                        // the first full 8192-byte buffer. Each post captures its
                                        // own fraction.
                                        val done = read.toFloat() / total
                                        mainHandler.post { onProgress(done) }
                                    }
                                }
                            }
                        }
                        // This is posted only after both streams have closed, so the file at the
                        // path is complete.
                        mainHandler.post { onSuccess(target.absolutePath) }
                    } catch (e: IOException) {
                        // A read or write failure partway through reports code -1, the same code
                        // as a failed connection.
                        mainHandler.post { onFailure(e.message ?: "", -1) }
                    }
                }
            }
        })
    }
}
