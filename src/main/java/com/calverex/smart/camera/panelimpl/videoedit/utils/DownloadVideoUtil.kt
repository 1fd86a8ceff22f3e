/*
 * Saves camera media to a folder and copies files. downloadCameraMedia first requests and checks
 * storage permission. It skips the work when the target file already exists; otherwise the
 * caller's cache lambda fills the file and signals through CacheCallback.onSuc. Each result goes
 * to the optional DownloadCallback, or to a toast when none is given. copyFile streams bytes from
 * one path to another and only logs failures.
 */
package com.calverex.smart.camera.panelimpl.videoedit.utils

import android.annotation.SuppressLint
import android.content.Context
import com.calverex.smart.camera.panelimpl.R
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil
import com.calverex.smart.camera.utils.L
import com.calverex.smart.camera.utils.MediaScannerUtils
import com.calverex.smart.camera.utils.PermissionUtils
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

object DownloadVideoUtil {
    const val TAG = "DownloadVideoUtil"

    /**
     * Saves a camera media file to [savePath] unless it already exists there.
     * [cache] is handed a callback that must be notified once the media is ready.
     */
    @SuppressLint("CheckResult")
    @JvmOverloads
    fun downloadCameraMedia(
        context: Context,
        mediaFileName: String,
        savePath: String,
        cache: (CacheCallback) -> Unit,
        resCallback: DownloadCallback? = null
    ) {
        // If requestPermission returns false, the method returns without calling any callback or
        // showing a toast.
        if (PermissionUtils.requestPermission(
                context,
                "android.permission.WRITE_EXTERNAL_STORAGE",
                10
            )
        ) {
            if (PermissionUtils.hasStoragePermission()) {
                val mediaFile = File(savePath, mediaFileName)
                val scannerUtils = MediaScannerUtils(context)
                if (!scannerUtils.checkMediaFileExists(mediaFile, false)) {
                    // The Observable emits only when the caller invokes onSuc; if it never does,
                    // neither callback nor toast ever fires.
                    Observable.create<Boolean> { emitter ->
                        cache(object : CacheCallback {
                            override fun onSuc() {
                                emitter.onNext(true)
                                emitter.onComplete()
                            }
                        })
                    }.subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                        .subscribe({
                            // This runs on an io thread because both subscribeOn and observeOn use
                            // Schedulers.io(), so resCallback must not touch views directly.
                            resCallback?.onSuccess(mediaFile.absolutePath)
                                ?: CameraToastUtil.shortToast(
                                    context,
                                    context.getString(R.string.ipc_save_photo_reminder)
                                )
                        }, {
                            // Errors raised inside the cache lambda are printed and passed to
                            // resCallback.onFailed.
                            it.printStackTrace()
                            resCallback?.onFailed(it.message ?: it.toString())
                        })
                } else {
                    L.i(TAG, "mediaFile exists")
                    // Here the callback receives the full file path, as in the fresh-save
                    // branch.
                    resCallback?.onSuccess(mediaFile.absolutePath)
                        ?: CameraToastUtil.shortToast(
                            context,
                            context.getString(R.string.ipc_save_photo_reminder)
                        )
                }
            } else {
                resCallback?.onFailed("no permission")
                    ?: CameraToastUtil.shortToast(context, com.calverex.smart.base.R.string.pps_not_storage)
            }
        }
    }

    //复制文件
    fun copyFile(source: String, dst: String) {
        try {
            val sourceFile = File(source)
            val destFile = File(dst)
            FileInputStream(sourceFile).use { input ->
                FileOutputStream(destFile).use { output ->
                    val buffer = ByteArray(8192)
                    var bytesRead: Int
                    // read returns -1 at end of stream, so the loop stops on any non-positive
                    // count; a 20000-byte file copies as 8192, 8192 and 3616 bytes.
                    while (input.read(buffer).also { bytesRead = it } > 0) {
                        output.write(buffer, 0, bytesRead)
                    }
                }
            }
        } catch (e: IOException) {
            // The caller is never told of the failure, and the destination may be left partially
            // written.
            L.e(TAG, "copy file fail,"+e.message)
        }
    }

    interface DownloadCallback {
        fun onSuccess(path: String)
        fun onFailed(error: String)
    }

    interface CacheCallback {
        fun onSuc()
    }
}
