/*
 * Shares a photo or MP4 video from a local path through the system chooser, and reports the
 * outcome to an optional download callback. shareCameraMedia first checks storage permission. If
 * the file already exists under the camera cache directory it shares it directly. Otherwise it
 * signals the start of a download, runs the caller-supplied cache step, and shares once that step
 * reports success. Both paths end in share, which wraps the file in a provider URI so the
 * receiving app can read it.
 */
package com.calverex.smart.ipc.messagecenter.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import com.calverex.commonFileProvider.ThingUniFileProvider
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.camera.utils.PermissionUtils
import com.calverex.smart.ipc.camera.ui.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File

object ShareUtil {

    const val TAG = "ShareUtil"

    @JvmOverloads
    fun share(context: Context, path: String, isPhoto: Boolean, resCallback: ICameraMediaCallback.DownloadCallback? = null) {
        try {
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.type = if (isPhoto) "image/*" else "video/mp4"
            // Grants the chosen app read access to the content URI; without it the receiver could
            // not open the shared stream.
            shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            shareIntent.putExtra(Intent.EXTRA_STREAM, ThingUniFileProvider.getUriForFileWithDefaultAuthor(context, File(path)))
            context.startActivity(Intent.createChooser(shareIntent, ""))
            // Success here means the chooser was launched, not that the user finished sharing.
            resCallback?.onSuccess(path)
        } catch (e: Exception) {
            L.e(TAG,"share error: $e")
            resCallback?.onFailed(path)
        }
    }

    @SuppressLint("CheckResult")
    @JvmOverloads
    fun shareCameraMedia(context: Context, mediaFileName: String, cache: (ICameraMediaCallback.CacheCallback) -> Unit,
                         isPhoto: Boolean, statusCallback: ICameraMediaCallback.ShareStatusCallback?,
                         resCallback: ICameraMediaCallback.DownloadCallback? = null) {
        // When the permission request returns false the method stops with no callback and no
        // toast.
        if (!PermissionUtils.requestPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10)) {
            return
        }
        if (!PermissionUtils.hasStoragePermission()) {
            // The toast is shown only when no result callback was supplied.
            resCallback?.onFailed("no permission")
            ?: let {
                CameraToastUtil.shortToast(context, R.string.pps_not_storage)
            }
            return
        }
        val mediaFile = File(IPCCameraUtils.CACHE_PATH, mediaFileName)
        if (mediaFile.exists()) {
            L.i(TAG,"mediaFile exists")
            val path: String = mediaFile.absolutePath
            share(context, path, isPhoto, resCallback)
        } else {
            statusCallback?.onStartDownload()
            // Wraps the callback-based cache step in an Observable that emits once and completes
            // when onSuc is called. The share then runs on the main thread against the same cache
            // file path.
            Observable.create<Boolean> { emitter ->
                cache(object : ICameraMediaCallback.CacheCallback {
                    override fun onSuc() {
                        emitter.onNext(true)
                        emitter.onComplete()
                    }

                })
            }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    share(context, mediaFile.absolutePath, isPhoto, resCallback)
                }, {
                    it.printStackTrace()
                })
        }
    }
}
