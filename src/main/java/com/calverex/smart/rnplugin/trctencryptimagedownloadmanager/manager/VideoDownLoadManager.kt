/*
 * Saves the encrypted videos JavaScript asks for into the album. A request's video (a file, or a
 * link fetched with its progress) is decrypted with its key as an encrypted image is (its header
 * and AES body, DecryptImageModelLoader) into the movies folder, named by its file id, and
 * announced to the media scanner. JavaScript hears each step as a videoDownloadProgress event of
 * the request's task id (EventHelper): the fetch's percent, the saved video's uri, or the error. A
 * request's success callback gets its task id when it starts; one cancelled by its file id stops
 * and reports nothing more. saveToAlbum copies a plain video into the movies folder.
 */
package com.calverex.smart.rnplugin.trctencryptimagedownloadmanager.manager

import android.net.Uri
import android.os.Environment
import com.bumptech.glide.Priority
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.calverex.glide.DecryptGlideInitializer
import com.calverex.glide.model.DecryptImageModel
import com.calverex.glide.model.DecryptImageModelLoader
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.rnplugin.trctencryptimagedownloadmanager.bean.VideoDownLoadBean
import com.calverex.smart.rnplugin.trctencryptimagedownloadmanager.download.DownloadResponseBody
import com.calverex.smart.rnplugin.trctencryptimagedownloadmanager.download.ProgressListener
import com.calverex.smart.rnplugin.trctencryptimagedownloadmanager.util.EventHelper
import com.calverex.smart.rnplugin.trctencryptimagedownloadmanager.util.ScanMediaUtil
import com.facebook.react.bridge.ReactApplicationContext
import okhttp3.Call
import okhttp3.Request
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

class VideoDownLoadManager(private val reactContext: ReactApplicationContext) {
    private val waiting = CopyOnWriteArrayList<VideoDownLoadBean>()
    private val cancelled = ConcurrentHashMap.newKeySet<String>()
    private val calls = ConcurrentHashMap<String, Call>()
    private val executor = Executors.newSingleThreadExecutor()
    private val events = EventHelper()

    fun addParams(bean: VideoDownLoadBean) {
        cancelled.remove(bean.fileId)
        waiting.add(bean)
    }

    fun downloadVideo() {
        val beans = ArrayList(waiting)
        waiting.removeAll(beans)
        for (bean in beans) {
            bean.successCb?.invoke(bean.taskId)
            executor.execute { download(bean) }
        }
    }

    private fun download(bean: VideoDownLoadBean) {
        if (bean.fileId in cancelled) return
        var temp: File? = null
        try {
            val source = if (bean.videoPath.startsWith("http")) fetch(bean).also { temp = it } else File(bean.videoPath)
            if (bean.fileId in cancelled) return
            val file = File(albumDir(Environment.DIRECTORY_MOVIES), "${bean.fileId}.mp4")
            decrypt(source, bean.encryptKey.toByteArray(), file)
            ScanMediaUtil.notifyScanMedia(reactContext, file)
            bean.videoUri = Uri.fromFile(file).toString()
            events.sendEvent(reactContext, bean, 0)
        } catch (e: Exception) {
            if (bean.fileId in cancelled) return
            bean.error = BusinessResponse().apply {
                errorCode = "DOWNLOAD_FAILED"
                errorMsg = e.message ?: e.toString()
            }
            events.sendEvent(reactContext, bean, 2)
        } finally {
            temp?.delete()
        }
    }

    /** The link's encrypted video in a file of the cache, its percent sent as it comes. */
    private fun fetch(bean: VideoDownLoadBean): File {
        val progress = object : ProgressListener {
            override fun onResponseProgress(bytesRead: Long, contentLength: Long, done: Boolean) {
                if (contentLength <= 0) return
                val percent = (bytesRead * 100 / contentLength).toInt()
                if (percent != bean.progress) {
                    bean.progress = percent
                    events.sendEvent(reactContext, bean, 1)
                }
            }
        }
        val client = DecryptGlideInitializer.getClient().newBuilder().addNetworkInterceptor { chain ->
            val response = chain.proceed(chain.request())
            response.newBuilder().body(DownloadResponseBody(response.body!!, progress)).build()
        }.build()
        val call = client.newCall(Request.Builder().url(bean.videoPath).build())
        calls[bean.fileId] = call
        try {
            call.execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
                val temp = File.createTempFile("video", ".enc", reactContext.cacheDir)
                try {
                    response.body!!.byteStream().use { input -> temp.outputStream().use { input.copyTo(it) } }
                } catch (e: Exception) {
                    temp.delete()
                    throw e
                }
                return temp
            }
        } finally {
            calls.remove(bean.fileId)
        }
    }

    private fun decrypt(source: File, key: ByteArray, target: File) {
        val fetcher = DecryptImageModelLoader().buildLoadData(DecryptImageModel(source.path, key), 0, 0, Options())!!.fetcher
        var stream: InputStream? = null
        var failure: Exception? = null
        fetcher.loadData(Priority.NORMAL, object : DataFetcher.DataCallback<InputStream> {
            override fun onDataReady(data: InputStream?) {
                stream = data
            }

            override fun onLoadFailed(e: Exception) {
                failure = e
            }
        })
        try {
            failure?.let { throw it }
            stream!!.use { input -> target.outputStream().use { input.copyTo(it) } }
        } finally {
            fetcher.cleanup()
        }
    }

    fun saveToAlbum(path: String) {
        executor.execute {
            val source = File(path)
            val file = File(albumDir(Environment.DIRECTORY_MOVIES), source.name)
            source.copyTo(file, true)
            ScanMediaUtil.notifyScanMedia(reactContext, file)
        }
    }

    fun cancelTask(fileId: String) {
        cancelled.add(fileId)
        waiting.removeAll { it.fileId == fileId }
        calls.remove(fileId)?.cancel()
    }

    fun onDestroy() {
        waiting.clear()
        calls.values.forEach { it.cancel() }
        executor.shutdownNow()
    }
}
