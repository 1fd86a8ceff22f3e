/*
 * Fetches the encoded bytes of an image through the Fresco pipeline and saves them to a local file
 * named after the URL's last path segment. Progress, success with the file path, or failure is
 * reported through IDownloadResult. Both functions follow the same path and differ only in how the
 * target file is made: FileUtils.createCacheFile or FileUtils.createNewFile. Each call subscribes
 * on a new single-thread executor, so callbacks run on that thread, not the caller's.
 */
package com.tuya.smart.gallery.preview.tool.download

import android.content.Context
import android.net.Uri
import android.text.TextUtils

import com.facebook.common.memory.PooledByteBuffer
import com.facebook.common.memory.PooledByteBufferInputStream
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.tuya.smart.gallery.preview.tool.util.FileUtils

import java.io.File
import java.io.IOException
import java.util.concurrent.Executors

object DownloadPictureUtil {

    /**
     * 加载原图至本地缓存
     */
    fun loadOriginalImageToCache(context: Context, url: String, downloadResult: IDownloadResult) {
        // An empty URL returns silently and the callback is never invoked.
        if (TextUtils.isEmpty(url)) return
        val uri = Uri.parse(url)
        val imagePipeline = Fresco.getImagePipeline()
        val imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).build()
        // fetchEncodedImage yields undecoded bytes, so the saved file keeps the image's original
        // encoded form rather than a decoded bitmap.
        val dataSource = imagePipeline.fetchEncodedImage(imageRequest, context)
        dataSource.subscribe(object : BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {

            public override fun onFailureImpl(dataSource: DataSource<CloseableReference<PooledByteBuffer>>) {
                downloadResult.onDownloadFailed()
            }

            public override fun onNewResultImpl(dataSource: DataSource<CloseableReference<PooledByteBuffer>>) {
                // A result that is not yet final is reported as a failure and not written to disk.
                if (!dataSource.isFinished) {
                    downloadResult.onDownloadFailed()
                    return
                }
                // A null result skips the block, so neither success nor failure is reported.
                val imageReference = dataSource.result
                imageReference?.let {
                    // The clone keeps the buffer referenced while it is read; both the result
                    // reference and the clone are closed in finally.
                    val byteBufferRef = it.clone()
                    try {
                        val byteBuffer = byteBufferRef.get()
                        val stream = PooledByteBufferInputStream(byteBuffer)
                        val filename = url.substring(url.lastIndexOf(File.separator) + 1)
                        // If no file can be created, failure is reported and the callback returns;
                        // finally still closes both references.
                        val file = FileUtils.createCacheFile(context, filename)?: let{
                            downloadResult.onDownloadFailed()
                            return
                        }
                        // The whole image is read into memory before being written out.
                        val bytes = FileUtils.readFromStream(stream)
                        FileUtils.writeToStream(file.toString(), bytes)
                        downloadResult.onDownloadSuccess(file.toString())
                    } catch (e: IOException) {
                        downloadResult.onDownloadFailed()
                        e.printStackTrace()
                    } finally {
                        it.close()
                        byteBufferRef.close()
                    }
                }
            }

            public override fun onProgressUpdate(dataSource: DataSource<CloseableReference<PooledByteBuffer>>) {
                // Fresco progress runs from 0 to 1 and is scaled and truncated to a percent, e.g.
                // 0.425 becomes 42.
                val progress = (100 * dataSource.progress).toInt()
                downloadResult.onDownloadProgress(progress)

            }
        }, Executors.newSingleThreadExecutor())
    }


    /**
     * Same flow as loadOriginalImageToCache, but the target comes from FileUtils.createNewFile
     * instead of the cache.
     */
    fun downloadPicture(context: Context, url: String, downloadResult: IDownloadResult) {
        if (TextUtils.isEmpty(url)) return
        val uri = Uri.parse(url)
        val imagePipeline = Fresco.getImagePipeline()
        val imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).build()
        val dataSource = imagePipeline.fetchEncodedImage(imageRequest, context)
        dataSource.subscribe(object : BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {

            public override fun onFailureImpl(dataSource: DataSource<CloseableReference<PooledByteBuffer>>) {
                downloadResult.onDownloadFailed()
            }

            public override fun onNewResultImpl(dataSource: DataSource<CloseableReference<PooledByteBuffer>>) {
                // As above, a result that is not yet final is reported as a failure.
                if (!dataSource.isFinished) {
                    downloadResult.onDownloadFailed()
                    return
                }
                val imageReference = dataSource.result
                imageReference?.let {
                    val byteBufferRef = it.clone()
                    try {
                        val byteBuffer = byteBufferRef.get()
                        val stream = PooledByteBufferInputStream(byteBuffer)
                        val filename = url.substring(url.lastIndexOf(File.separator) + 1)
                        // On a null file, failure is reported and the callback returns before any
                        // bytes are read.
                        val file = FileUtils.createNewFile(context, filename)?: let {
                            downloadResult.onDownloadFailed()
                            return
                        }
                        val bytes = FileUtils.readFromStream(stream)
                        FileUtils.writeToStream(file.toString(), bytes)
                        // The reported path is the file's string form, as written by
                        // writeToStream.
                        downloadResult.onDownloadSuccess(file.toString())
                    } catch (e: IOException) {
                        downloadResult.onDownloadFailed()
                        e.printStackTrace()
                    } finally {
                        it.close()
                        byteBufferRef.close()
                    }
                }
            }

            public override fun onProgressUpdate(dataSource: DataSource<CloseableReference<PooledByteBuffer>>) {
                val progress = (100 * dataSource.progress).toInt()
                downloadResult.onDownloadProgress(progress)

            }
        }, Executors.newSingleThreadExecutor())
    }
}
