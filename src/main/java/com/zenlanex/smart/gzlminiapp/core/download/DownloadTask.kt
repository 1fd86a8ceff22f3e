/*
 * One download of a DownloadSpec through its manager's HTTP client: execute() fetches it on the
 * calling thread and returns the file's path; enqueue() does the same on the spec's executor (or
 * the manager's) and reports to a listener. A timeout other than TIMEOUT_NONE cancels a download
 * still running after that many milliseconds.
 */
package com.zenlanex.smart.gzlminiapp.core.download

import okhttp3.Call
import okhttp3.Request
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

class DownloadTask(private val spec: DownloadSpec, private val manager: DownloadManager) {

    interface DownloadListener {
        fun onDownloadSuccess(filePath: String)

        fun onDownloadError(error: Exception)

        fun onDownloadCancelled(timeout: Boolean)
    }

    @Volatile
    private var call: Call? = null

    @Volatile
    private var cancelled = false

    @Throws(IOException::class)
    fun execute(): String {
        val dest = File(spec.destFilePath)
        if (!spec.overwrite && dest.isFile) {
            return dest.path
        }
        val request = Request.Builder().url(spec.url).apply {
            spec.headers?.forEach { (name, value) -> addHeader(name, value) }
        }.build()
        val newCall = manager.okHttpClient.newCall(request)
        if (spec.timeout != DownloadSpec.TIMEOUT_NONE) {
            newCall.timeout().timeout(spec.timeout, TimeUnit.MILLISECONDS)
        }
        call = newCall
        if (cancelled) newCall.cancel()
        newCall.execute().use { response ->
            if (!response.isSuccessful) {
                throw IOException("HTTP ${response.code} for ${spec.url}")
            }
            File(spec.destDir).mkdirs()
            val temp = File(spec.destDir, "${spec.finalDestFileName}.part")
            temp.outputStream().use { out -> response.body!!.byteStream().copyTo(out) }
            if (dest.exists()) dest.delete()
            if (!temp.renameTo(dest)) {
                throw IOException("cannot move download to ${dest.path}")
            }
        }
        return dest.path
    }

    fun enqueue(listener: DownloadListener) {
        (spec.executorService ?: manager.defaultDownloadExecutor).execute {
            val path = try {
                execute()
            } catch (e: Exception) {
                when {
                    cancelled -> listener.onDownloadCancelled(false)
                    e is IOException && call?.isCanceled() == true -> listener.onDownloadCancelled(true)
                    else -> listener.onDownloadError(e)
                }
                return@execute
            }
            listener.onDownloadSuccess(path)
        }
    }

    fun cancel() {
        cancelled = true
        call?.cancel()
    }
}
