/*
 * Shares a cloud video message. It first builds a media path from the message map, taking
 * "mediaUrl" or the hex-decoded "hexUrl". It then splits that path into a URL and a key at the
 * last '@'. For messages of type "3", it passes ShareUtil a stable file name and a cache lambda.
 * The lambda shows a loading dialog and downloads the video into IPCCameraUtils.CACHE_PATH under
 * that name. It calls cacheSucToast.onSuc only when the download finishes successfully. Every
 * failure hides the dialog and shows a share-failed toast on the main thread.
 */
package com.calverex.smart.ipc.messagecenter.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.calverex.smart.android.common.utils.HexUtil
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack
import com.calverex.smart.camera.ipccamerasdk.msgvideo.IThingCloudVideo
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil
import com.calverex.smart.camera.utils.ActivityUtils
import com.calverex.smart.camera.utils.AppUtils
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.camera.utils.MD5Utils
import com.calverex.smart.ipc.camera.ui.R

object ShareMessageUtil {
    const val TAG = "ShareMessageUtil"

    fun shareMediaWithParams(
        context: Context,
        message: Map<String?, Any?>?,
        mCloudVideoCamera: IThingCloudVideo?
    ) {
        // These empty defaults stay in place when the path has no '@', and the empty url then
        // stops the share below.
        var url: String? = ""
        var key: String? = ""
        var mediaPath = message?.get("mediaUrl")?.toString()

        // hexUrl is used only when mediaUrl is absent or empty.
        if (TextUtils.isEmpty(mediaPath)) {
            val hexUrl = message?.get("hexUrl") as? String
            if (!TextUtils.isEmpty(hexUrl)) {
                val bytes = HexUtil.hexStringToBytes(hexUrl)
                if (bytes != null) {
                    // Kotlin's String(ByteArray) decodes the bytes as UTF-8. If hexStringToBytes
                    // returns null, mediaPath keeps its earlier value.
                    mediaPath = String(bytes)
                }
            }
        }

        if (mediaPath != null) {
            if (mediaPath.contains("@")) {
                // The split uses the last '@', so "p@q@k" gives url "p@q" and key "k".
                url = mediaPath.substring(0, mediaPath.lastIndexOf('@'))
                key = mediaPath.substring(mediaPath.lastIndexOf('@') + 1)
            }
        }

        // The value must be the String "3", because an Int 3 from the map is not equal to it.
        if (message?.get("type") == "3" && !TextUtils.isEmpty(url)) {
            // The same url always gives the same MD5-based file name in the cache directory.
            val fileName = MD5Utils.str2md5(url) + ".mp4"
            // The top activity is preferred, and the given context is used when there is none.
            ShareUtil.shareCameraMedia(
                ActivityUtils.getTopActivity() ?: context,
                fileName,
                { cacheSucToast ->
                    CameraDialogUtil.getInstance()
                        .showLoadingDialog(ActivityUtils.getTopActivity(), "", true)
                    // When mCloudVideoCamera is null, no download starts and cacheSucToast.onSuc
                    // is never called.
                    if (mCloudVideoCamera == null) {
                        Handler(Looper.getMainLooper()).post {
                            CameraDialogUtil.getInstance().hideLoadingDialog()
                            CameraToastUtil.shortToast(AppUtils.getContext(), R.string.thing_share_fail)
                        }
                    }
                    mCloudVideoCamera?.startVideoMessageDownload(
                        url,
                        key,
                        IPCCameraUtils.CACHE_PATH,
                        fileName,
                        null,
                        object : OperationCallBack {
                            // This first callback only records that the download began. Success is
                            // reported by the finish callback further down.
                            override fun onSuccess(
                                sessionId: Int,
                                requestId: Int,
                                data: String?,
                                camera: Any?
                            ) {
                                L.i(
                                    TAG,
                                    "startVideoMessageDownload begin"
                                )
                            }

                            override fun onFailure(
                                sessionId: Int,
                                requestId: Int,
                                errCode: Int,
                                camera: Any?
                            ) {
                                L.e(
                                    TAG,
                                    "startVideoMessageDownload onFailure $errCode"
                                )
                                // The dialog and the toast are posted to the main looper, so they
                                // run on the UI thread whatever thread the callback arrives on.
                                Handler(Looper.getMainLooper()).post {
                                    CameraDialogUtil.getInstance().hideLoadingDialog()
                                    CameraToastUtil.shortToast(AppUtils.getContext(), R.string.thing_share_fail)
                                }
                            }
                        },
                        // download progress is not tracked
                        { _, _, _, _ -> },
                        object : OperationCallBack {
                            override fun onSuccess(
                                sessionId: Int,
                                requestId: Int,
                                data: String?,
                                camera: Any?
                            ) {
                                L.i(
                                    TAG,
                                    "startVideoMessageDownload finish onSuccess"
                                )
                                // The dialog is hidden before onSuc, so the loading dialog is gone
                                // once the caller goes on with the cached file.
                                CameraDialogUtil.getInstance().hideLoadingDialog()
                                cacheSucToast.onSuc()
                            }

                            override fun onFailure(
                                sessionId: Int,
                                requestId: Int,
                                errCode: Int,
                                camera: Any?
                            ) {
                                L.e(
                                    TAG,
                                    "startVideoMessageDownload finish onFailure $errCode"
                                )
                                // A failed finish is handled the same way as a failed start: the
                                // dialog is hidden and the share-failed toast is shown on the main
                                // thread.
                                Handler(Looper.getMainLooper()).post {
                                    CameraDialogUtil.getInstance().hideLoadingDialog()
                                    CameraToastUtil.shortToast(AppUtils.getContext(), R.string.thing_share_fail)
                                }
                            }
                        }
                    )
                }, false, null
            )
        }
    }
}
