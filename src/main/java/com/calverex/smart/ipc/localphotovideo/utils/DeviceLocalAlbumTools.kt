/*
 * Groups helpers for a local album of photos and MP4 videos: checking that a file can be read as
 * an image or a video, deleting files, loading images through Glide, and formatting millisecond
 * durations as clock text. The companion functions keep no state and need no instance. The
 * instance methods classify files by extension, check that a file exists, and delete files on the
 * RxJava IO scheduler, delivering results on the Android main thread. Glide loads here skip the
 * disk cache, so each call reads the file as it is at that moment. An instance holds at most one
 * AlbumCallback, set through setCallback.
 */
package com.calverex.smart.ipc.localphotovideo.utils

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.media.MediaMetadataRetriever
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.calverex.smart.camera.utils.AppUtils
import com.calverex.smart.camera.utils.L
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * 相册工具类
 */
class DeviceLocalAlbumTools {
    companion object{
        private const val TYPE_PHOTO: Int = 1
        private const val TYPE_VIDEO: Int = 2
        private const val TAG: String = "AlbumTools"

        /**
         * 检测图片文件可用性
         *
         * @param fileName
         * @return
         */
        fun checkImgAvailable(fileName: String): Boolean {
            val option = BitmapFactory.Options()
            // Only the header is read, so no pixel memory is allocated; for a missing or non-image
            // file the width is left at zero or below and the check returns false.
            option.inJustDecodeBounds = true
            BitmapFactory.decodeFile(fileName, option)
            return option.outWidth > 0
        }

        /**
         * 检测视频文件可用性
         *
         * @param fileName
         * @return
         */
        fun checkVideoAvailable(fileName: String): Boolean {
            val file: File = File(fileName)
            var retriever: MediaMetadataRetriever? = null
            try {
                retriever = MediaMetadataRetriever()
                retriever.setDataSource(file.absolutePath)
                // A file counts as playable only when the retriever can open it and report a
                // duration; any exception while opening gives false.
                val dur: String? = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                L.i(TAG, "checkVideoAvailable duration $dur")
                return dur != null
            } catch (e: Exception) {
                L.e(TAG, "$fileName checkVideoAvailable err: $e")
            } finally {
                // Release runs on every path, including the early return and exceptions, so the
                // retriever is never left open.
                retriever?.release()
            }
            return false
        }

        /**
         * 删除本地文件
         * @param path
         */
        fun deleteLocalFile(path: String) {
            val file: File = File(path)
            // Missing files are ignored; the result of the delete is only logged, not returned.
            if (file.exists()) {
                L.i(TAG, "delete $path} ${file.delete()}")
            }
        }

        /**
         * 通过 glide 获取 指定路径文件的bitmap对象
         */
        fun getBitmapViaGlide(path: String, callback: (Bitmap?) -> Unit) {
            // Uses the application context rather than a view, so the load is not tied to any
            // screen and is not cancelled when one is destroyed.
            val ig: RequestBuilder<Bitmap> = Glide.with(AppUtils.getContext()).asBitmap()
                .load(File(path)).diskCacheStrategy(DiskCacheStrategy.NONE)
            val simpleTarget = object : CustomTarget<Bitmap>() {
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    L.e(TAG, "getBitmapViaGlide onFailureImpl")
                    // Failure is reported as a null bitmap, so callers must handle null rather
                    // than wait for a separate error.
                    callback(null)
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    callback(resource)
                }

                // Nothing to release here: the bitmap is handed to the callback and the target
                // keeps no reference to it.
                override fun onLoadCleared(placeholder: Drawable?) {
                }
            }
            ig.into(simpleTarget)
        }

        /**
         * 调用glide加载本地图片资源地址
         * @param ig 需要加载到的imageview
         * @param path 加载图片的本地文件绝对路径
         * @return Observable<Boolean> 是否加载成功
         */
        fun loadImgViaGlide(ig: ImageView?, path: String): Observable<Boolean> {
            L.d(TAG, "load $path imageView $ig")
            // The load starts only when the returned Observable is subscribed, and each
            // subscription starts a new load.
            return Observable.create<Boolean> { emitter ->
                if (ig == null) {
                    // With no view there is nothing to load, and this case is reported as success.
                    emitter.onNext(true)
                    emitter.onComplete()
                    return@create
                }
                // Binding Glide to the view ties the request to the lifecycle of the screen that
                // holds it.
                val rm: RequestManager = Glide.with(ig)
                val file: File = File(path)
                val request: RequestBuilder<Drawable> =
                    rm.`as`(Drawable::class.java).load(file)
                        .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                val simpleTarget = object : CustomTarget<Drawable>() {
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        // Checked so that a subscriber that has already disposed receives no late
                        // result.
                        if (!emitter.isDisposed()) {
                            emitter.onNext(false)
                            emitter.onComplete()
                        }
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        // The drawable is set on the view even if the subscriber has already
                        // disposed.
                        ig.setImageDrawable(resource)
                        if (!emitter.isDisposed()) {
                            emitter.onNext(true)
                            emitter.onComplete()
                        }
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                }
                request.into(simpleTarget)
            }
        }

        /**
         * 毫秒转成时间样式：00:00:00
         * @param time 以毫秒为单位的时间
         */
        fun parseDuration(time: Long): String {
            // Zero gives minutes and seconds only.
            if (time == 0L) {
                return "00:00"
            }
            var ss: Int
            //分钟
            var mi: Long
            //小时
            var hh: Int
            // Splits the time into whole hours, then whole minutes of the rest, then whole seconds
            // and leftover milliseconds.
            hh = (time / (1000 * 60 * 60)).toInt()
            var total = time - 1000 * 60 * 60 * hh
            mi = total / (1000 * 60 * 60 / 60)
            total = total - 60L * mi * 1000
            //毫秒
            val sss: Int = (total % (1000)).toInt()
            ss = (total / (1000)).toInt()
            // 有剩余毫秒时向上取整到下一秒
            if (sss > 0) {
                // Rounding up carries into minutes or hours when seconds would pass 59: 3,599,500
                // ms is 59 min 59 s plus 500 ms, so seconds become 0, minutes reset to 0 and hours
                // become 1, giving 1:00:00.
                if (ss < 59) {
                    ss += 1
                } else {
                    if (mi < 59) {
                        mi += 1
                    } else {
                        mi = 0
                        hh += 1
                    }
                    ss = 0
                }
            }
            val stringBuilder: StringBuilder = StringBuilder()
            // Hours appear only when non-zero and are not padded, while minutes and seconds always
            // have two digits: 61,500 ms gives 01:02.
            if (hh > 0) {
                stringBuilder.append(hh)
                stringBuilder.append(":")
            }
            if (mi >= 10) {
                stringBuilder.append(mi)
                stringBuilder.append(":")
            } else {
                stringBuilder.append('0')
                stringBuilder.append(mi)
                stringBuilder.append(":")
            }
            if (ss >= 10) {
                stringBuilder.append(ss)
            } else {
                stringBuilder.append('0')
                stringBuilder.append(ss)
            }
            return stringBuilder.toString()
        }
    }

    /**
     * Holds the callback passed to setCallback; null until then.
     */
    private var mCallback: AlbumCallback? = null

    /**
     * 检查是否是图片文件
     *
     * @param fileName
     * @return
     */
    @SuppressLint("DefaultLocale")
    private fun checkIsImageFile(fileName: String): Boolean {
        // With no dot, lastIndexOf gives -1, so the whole name is compared; the match ignores
        // case, so photo.JPG counts.
        val extension: String = fileName.substring(fileName.lastIndexOf(".") + 1)
        val extensionLowerCase: String = extension.lowercase()
        return "jpeg" == extensionLowerCase || "png" == extensionLowerCase || "jpg" == extensionLowerCase
    }

    /**
     * 检查是否是视频文件
     *
     * @param fileName
     * @return
     */
    @SuppressLint("DefaultLocale")
    private fun checkIsVideoFile(fileName: String): Boolean {
        val extension: String = fileName.substring(fileName.lastIndexOf(".") + 1)
        val extensionLowerCase: String = extension.lowercase()
        // Only the mp4 extension counts as video; the file content is not inspected.
        return "mp4" == extensionLowerCase
    }

    /**
     * 检测本地文件是否存在
     */
    fun isCache(path: String): Boolean {
        // Checks existence only; the file is not checked for being readable or complete.
        return File(path).exists()
    }

    /**
     * 异步移除文件
     *
     * @param path
     * @param callBack
     */
    @SuppressLint("CheckResult")
    fun removeFile(path: String, callBack: AlbumDeleteCallback?) {
        // Deletion runs on the IO scheduler and the result reaches the callback on the main
        // thread; a path that does not exist reports false. The subscription is not kept, so the
        // call cannot be cancelled.
        Observable.create<Boolean> { e ->
            e.onNext(File(path).delete())
            e.onComplete()
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe { isSuccess -> callBack?.onResult(isSuccess) }
    }

    /**
     * 异步移除文件列表
     *
     * @param paths
     */
    @SuppressLint("CheckResult")
    fun removeFiles(paths: List<String>) {
        // Missing files are skipped, failed deletions are only logged, and the single emitted
        // value carries no result, so the caller learns nothing about the outcome.
        Observable.create<Int> { e ->
            for (path in paths) {
                val file = File(path)
                if (file.exists() && !file.delete()) {
                    L.e(TAG, "removeFiles method delete file fail, file is $path")
                }
            }
            e.onNext(1)
            e.onComplete()
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe { }
    }

    /**
     * Replaces any callback set earlier.
     */
    fun setCallback(callback: AlbumCallback) {
        this.mCallback = callback
    }

    interface AlbumCallback {
        fun onError(msg: String?)
    }

    /**
     * 文件删除结果回调
     */
    interface AlbumDeleteCallback {
        /**
         * @param isSuccess 删除结果
         */
        fun onResult(isSuccess: Boolean)
    }

}
