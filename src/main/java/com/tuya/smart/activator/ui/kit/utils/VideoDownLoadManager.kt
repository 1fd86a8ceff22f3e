/*
 * Fetches a guide video into the app's cache, under a name made from its URL, so it plays from a
 * local file. addParams names the video to fetch; downloadVideo answers the cached file at once, or
 * fetches it on a worker thread and answers the file when it is complete, or the URL itself (to play
 * as a stream, not complete) when the fetch fails. onDestroy drops the answers still to come.
 */
package com.tuya.smart.activator.ui.kit.utils

import android.content.Context
import java.io.File
import java.net.URL
import java.util.concurrent.Executors

class VideoDownLoadManager(context: Context) {
    private val cacheDir = File(context.cacheDir, "activator_video")
    private val executor = Executors.newSingleThreadExecutor()
    private var url: String? = null
    @Volatile
    private var destroyed = false

    fun addParams(id: String, url: String) {
        this.url = url
    }

    fun downloadVideo(callback: (videoPath: String, isCompleted: Boolean) -> Unit) {
        val url = url ?: return
        val file = File(cacheDir, Integer.toHexString(url.hashCode()) + ".mp4")
        if (file.exists()) {
            callback(file.absolutePath, true)
            return
        }
        executor.execute {
            val result = try {
                cacheDir.mkdirs()
                val part = File(cacheDir, file.name + ".part")
                URL(url).openStream().use { input -> part.outputStream().use { input.copyTo(it) } }
                part.renameTo(file)
                file.absolutePath to true
            } catch (e: Exception) {
                url to false
            }
            if (!destroyed) callback(result.first, result.second)
        }
    }

    fun onDestroy() {
        destroyed = true
        executor.shutdown()
    }
}
