/*
 * Makes sure a camera media file exists under savePath and reports where it is, asking the caller
 * to produce it first when it is missing. Storage permission is checked first. After that, an
 * existing file is reported at once. A missing file makes the method call onStartDownload and hand
 * a CacheCallback to the cache lambda. When that callback's onSuc fires, the file is checked again
 * and its directory is reported. With @JvmOverloads, Java callers can leave out resCallback.
 */
package com.calverex.smart.ipc.messagecenter.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil
import com.calverex.smart.camera.utils.L
import com.calverex.smart.camera.utils.MediaScannerUtils
import com.calverex.smart.camera.utils.PermissionUtils
import com.calverex.smart.ipc.camera.ui.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.observable.ObservableCreate
import java.io.File

object DownloadUtil {
    const val TAG = "DownloadUtil"

    @SuppressLint("CheckResult")
    @JvmOverloads
    fun downloadCameraMedia(
        context: Context,
        mediaFileName: String,
        savePath: String,
        cache: (ICameraMediaCallback.CacheCallback) -> Unit,
        isPhoto: Boolean,
        statusCallback: ICameraMediaCallback.ShareStatusCallback?,
        resCallback: ICameraMediaCallback.DownloadCallback? = null
    ) {
        // A false result returns at once, with no callback and no toast.
        if (!PermissionUtils.requestPermission(
                context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                10
            )
        ) return

        if (PermissionUtils.hasStoragePermission()) {
            val file = File(savePath, mediaFileName)
            // isPhoto tells MediaScannerUtils whether to look for the file as a photo or as a
            // video.
            if (!MediaScannerUtils(context).checkMediaFileExists(file, isPhoto)) {
                statusCallback?.onStartDownload()
                // emits once the caller reports that the media has been cached
                ObservableCreate<Boolean> { emitter ->
                    cache(object : ICameraMediaCallback.CacheCallback {
                        // If the cache lambda never calls onSuc, the observable never emits and
                        // nothing below runs.
                        override fun onSuc() {
                            emitter.onNext(true)
                            emitter.onComplete()
                        }
                    })
                }
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            // The second check runs after caching. If the file is still absent,
                            // failure is reported.
                            if (MediaScannerUtils(context).checkMediaFileExists(file, isPhoto)) {
                                // file.parent is savePath here, because the file was built as
                                // File(savePath, mediaFileName). For example, "/a/b" with "x.mp4"
                                // gives "/a/b".
                                resCallback?.onSuccess(file.parent.orEmpty())
                            } else {
                                resCallback?.onFailed("file not found")
                            }
                        },
                        {
                            // Errors are only logged, and resCallback.onFailed is not called.
                            L.e(TAG, "downloadCameraMedia failed: ${it.message}")
                        },
                        Functions.EMPTY_ACTION
                    )
            } else {
                L.i(TAG, "mediaFile exists")
                // The toast is the fallback used when no resCallback was passed.
                resCallback?.onSuccess(savePath) ?: (
                        CameraToastUtil.shortToast(context, context.getString(R.string.ipc_save_photo_reminder))
                    )
            }
        } else resCallback?.onFailed("no permission") ?: (
                CameraToastUtil.shortToast(
                    context, R.string.pps_not_storage
                )
            )
    }
}
