/*
 * Runs the panorama pipeline for one camera. It queries the device's panorama album, downloads the
 * first item over P2P, stitches it locally, encrypts the result and uploads it to a URL obtained
 * from the cloud, then registers the upload's metadata. Each stage is started from the previous
 * stage's callback, so control flows query → download → stitch → upload URL → HTTP PUT → info
 * upload → success. The single stitchState field is shared by every stage and by
 * cancelStitchingPanorama: cancel sets it to CANCELED, and each stage checks it before going
 * further. Every failure goes through callbackFailure, and the callbacks arrive on whichever SDK,
 * OkHttp or scheduler thread finished the stage.
 */
package com.calverex.smart.ipc.localphotovideo.utils

import android.Manifest
import android.annotation.SuppressLint
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingSmartNetWork
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.camera.camerasdk.thingplayer.callback.FileDownLoadProgressCallBack
import com.calverex.smart.camera.camerasdk.thingplayer.callback.FileDownloadFinishCallBack
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P
import com.calverex.smart.camera.stitch.ThingIPCStitchManager
import com.calverex.smart.camera.uiview.utils.EncryptUtils
import com.calverex.smart.camera.utils.ActivityUtils
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.camera.utils.PermissionUtils
import com.calverex.smart.ipc.localphotovideo.bean.DownloadAlbumFiledBean2
import com.calverex.smart.ipc.localphotovideo.bean.LocalAlbumBean
import com.calverex.smart.ipc.localphotovideo.bean.LocalAlbumData
import com.calverex.smart.ipc.localphotovideo.bean.UploadUrlGetBean
import com.calverex.smart.ipc.localphotovideo.bean.buildLocalAlbumBean
import com.calverex.smart.ipc.localphotovideo.business.PanoramaUploadBusiness
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response

/**
 * mDevId picks the local download directory, the upload URL request and the metadata params;
 * mP2PCamera performs the album query, download and download cancel.
 */
class DeviceAlbumManager(val mDevId: String, val mP2PCamera: IThingSmartCameraP2P<*>) {

    companion object {
        private const val ALBUM_NAME = "ipc_panorama_tmp"
        const val TAG = "DeviceAlbumManager"
    }

    /**
     * Base directory for downloaded album files and the stitched output; file and directory names
     * are concatenated directly onto it.
     */
    private val originPath = IPCCameraUtils.drivingRecorderOriginPath(mDevId)
    /**
     * Records which stage is in flight so cancel knows what to abort; it is written from several
     * callback threads.
     */
    @Volatile
    private var stitchState = StitchState.IDLE

    @SuppressLint("ThingCheckDestroy")
    private var uploadBusiness: PanoramaUploadBusiness? = PanoramaUploadBusiness()

    /**
     * @param failure: String: err msg  String: err code
     * */
    private fun callbackFailure(failure: (String, String) -> Unit, errMsg: String, errCode: String) {
        // Every error path funnels through here, so each failure is logged with both message and
        // code.
        L.e(TAG, "callbackFailure errMsg: $errMsg, errCode: $errCode")
        failure.invoke(errMsg, errCode)
        // Resetting to IDLE also clears CANCELED, which lets a later startStitchingPanorama run
        // again after a cancelled one has reported its failure.
        stitchState = StitchState.IDLE
    }

    /**
     * Download the album item's images from camera
     * @param success: [String] text: file destination path
     * @param failure: String: err msg  String: err code
     * */
    private fun downloadImgFromDevice(bean: LocalAlbumBean, success: (String) -> Unit, failure: (String, String) -> Unit) {
        L.i(TAG, "downloadImgFromDevice start")
        // A cancel issued while the query or scheduler hop was pending stops the flow before any
        // P2P download begins.
        synchronized(this) {
            if (stitchState == StitchState.CANCELED) {
                return callbackFailure(failure, "Panorama stitching request cancelled", "0")
            }
            stitchState = StitchState.DOWNLOADING
        }
        // Type 3 items download into a directory named after the item, for example originPath
        // "/a/" and filename "p1" give "/a/p1"; other types download straight into originPath.
        val filepath = if (bean.type == 3) originPath + bean.filename else originPath
        if (bean.type == 3) {
            val f = File(filepath)
            if (!f.exists()) f.mkdirs()
        }
        // The request names only this one file, serialized to JSON for the P2P call.
        val downloadAlbumFiledBean2 = DownloadAlbumFiledBean2(arrayListOf(bean.filename))
        val json = JSON.toJSONString(downloadAlbumFiledBean2)
        mP2PCamera.startDownloadAlbumFile(ALBUM_NAME,
            filepath,
            json,
            false, object : OperationDelegateCallBack {
                // This only confirms that the download started; completion and its result arrive
                // in onFinished.
                override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                    L.i(TAG, "StartDownloadAlbumFile start")
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    callbackFailure(failure, "StartDownloadAlbumFile fail", "$errCode")
                }
            }, null, object : FileDownLoadProgressCallBack {
                override fun onProgress(sessionId: Int, requestId: Int, pos: Int, text: String?, user: Any?) {
                    L.d(TAG, "Download progress:$pos")
                }

            }, object : FileDownloadFinishCallBack {
                override fun onFinished(sessionId: Int, requestId: Int, filename: String?, total: Int,
                                        errorcode: Int, passBy: Any?) {
                    // onFinished may report other files, so it only acts when the name matches
                    // this item, or when a type 3 item reports "all".
                    if (bean.filename == filename || (bean.type == 3 && filename == "all")) {
                        if (errorcode == 0) {
                            synchronized(this@DeviceAlbumManager) {
                                // A cancel that arrived while the device was still sending is honoured
                                // here, before stitching starts.
                                if (stitchState == StitchState.CANCELED) {
                                    return callbackFailure(failure, "Panorama stitching request cancelled", "0")
                                }
                                L.i(TAG, "downloadImgFromDevice finish")
                                // Set before startStitchPanorama so that a cancel during stitching
                                // calls cancelStitchPanorama instead of cancelling the download.
                                stitchState = StitchState.STITCHING
                            }
                            try {
                                // Stitches the images at the download path into originPath plus
                                // originName; the second lambda receives the output path and hands
                                // it to upload, and the third receives the stitch error code.
                                ThingIPCStitchManager.startStitchPanorama(
                                        filepath,
                                        originPath + bean.originName,
                                        { },
                                        {
                                            val file = File(it)
                                            upload(file, success, failure)
                                        }, { errCode ->
                                            callbackFailure(failure, "Stitch panorama fail", "$errCode")
                                        })
                            } catch (e: Exception) {
                                // Only exceptions thrown synchronously while starting the stitch
                                // are caught here; asynchronous errors come through the error
                                // lambda.
                                e.printStackTrace()
                                L.e(TAG, "Stitch panorama throw error")
                                callbackFailure(failure, "Stitch panorama throw error", "")
                            }
                        } else {
                            callbackFailure(failure, "Download failed", "$errorcode")
                        }
                    } else if (total == -1 && errorcode != 0) {
                        callbackFailure(failure, "Download failed, $bean", "$errorcode")
                    }
                }
            })
    }

    private fun fileUpload(srcFile: File, urlGetBean: UploadUrlGetBean, success: (String) -> Unit, failure: (String, String) -> Unit) {
        // Without a URL there is nowhere to PUT, so the flow fails with code "0".
        if (TextUtils.isEmpty(urlGetBean.url)) {
            callbackFailure(failure, "FileUpload url is empty", "0")
            return
        }
        L.i(TAG, "FileUpload start")
        // The media type comes from the Content-Type entry in the headers the server returned with
        // the URL.
        val mediaType: MediaType? = "${urlGetBean.headers["Content-Type"]}".toMediaTypeOrNull()
        val requestBody: RequestBody = srcFile.asRequestBody(mediaType)
        val request: Request = Request.Builder()
            .url(urlGetBean.url)
            .put(requestBody)
            .apply {
                // Every header returned by the server is copied onto the PUT request.
                urlGetBean.headers.forEach { (k, v) ->
                    addHeader(k, v)
                }
            }
            .build()

        val client = ThingSmartNetWork.getOkHttpClient()
        val call = client.newCall(request)
        // Registered before enqueue so that a cancel during the PUT can reach this call; it is
        // cleared again once either callback runs.
        uploadBusiness?.setUploadCall(call)
        if (stitchState == StitchState.CANCELED) {
            uploadBusiness?.setUploadCall(null)
            callbackFailure(failure, "Panorama stitching request cancelled", "0")
            return
        }
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                callbackFailure(failure, "FileUpload fail, " + e.message, "0")
                uploadBusiness?.setUploadCall(null)
            }

            override fun onResponse(call: Call, response: Response) {
                response.close()
                if (!response.isSuccessful) {
                    callbackFailure(failure, "FileUpload fail, code ${response.code}", "${response.code}")
                    uploadBusiness?.setUploadCall(null)
                    return
                }
                L.i(TAG, "FileUpload success")
                // The metadata call runs before the stored call is cleared, and it completes the
                // chain by invoking success or failure.
                uploadPanoramaInfo(srcFile, urlGetBean, success, failure)
                uploadBusiness?.setUploadCall(null)
            }
        })
    }

    private fun upload(srcFile: File, success: (String) -> Unit, failure: (String, String) -> Unit) {
        // Catches a cancel issued while stitching was running.
        synchronized(this) {
            if (stitchState == StitchState.CANCELED) {
                callbackFailure(failure, "Panorama stitching request cancelled", "0")
                return
            }
            // UPLOADING covers the URL fetch, encryption, PUT and info upload, and cancel handles
            // all of them through cancelAll.
            stitchState = StitchState.UPLOADING
        }
        L.i(TAG, "upload, file:${srcFile.absolutePath}")
        uploadBusiness?.getPanoramaUploadUrl(mDevId, object : Business.ResultListener<UploadUrlGetBean> {
            override fun onSuccess(businessResponse: BusinessResponse?, urlGetBean: UploadUrlGetBean?,
                                   errCode: String?) {
                L.i(TAG, "GetAudioUploadUrl success")
                if (urlGetBean != null) {
                    // Encryption runs on the global scheduler instead of the network callback
                    // thread.
                    val scheduler = ThreadEnv.global()
                    scheduler.execute {
                        // localKey encrypts the stitched file into encryptPanorama.jpg beside it,
                        // and that encrypted copy is what gets uploaded.
                        val file = EncryptUtils.encryptFile(urlGetBean.localKey, srcFile, srcFile.parent + "/" + "encryptPanorama.jpg")
                        fileUpload(file, urlGetBean, { success(srcFile.absolutePath) }, failure)
                    }
                } else {
                    callbackFailure(failure, "GetAudioUploadUrl fail, empty result", "0")
                }
            }

            override fun onFailure(businessResponse: BusinessResponse?, urlGetBean: UploadUrlGetBean?, errCode: String?) {
                callbackFailure(failure, "GetAudioUploadUrl fail, $errCode", "${businessResponse?.errorCode}")
            }
        })
    }

    private fun uploadPanoramaInfo(srcFile: File, urlGetBean: UploadUrlGetBean, success: (String) -> Unit, failure: (String, String) -> Unit) {
        L.i(TAG, "uploadPanoramaInfo start")
        // The same localKey used for encryption is sent as "key", along with the bucket and the
        // object key as "path", so the cloud can locate and decrypt the upload.
        val params = mapOf("devId" to mDevId, "key" to urlGetBean.localKey, "bucket" to urlGetBean.bucket, "path" to urlGetBean.key)
        uploadBusiness?.uploadPanoramaInfo(params, object : Business.ResultListener<Boolean> {
            override fun onSuccess(businessResponse: BusinessResponse?, id: Boolean?, errCode: String?) {
                L.i(TAG, "UploadPanoramaInfo success, id:$id")
                // success
                success.invoke(srcFile.absolutePath)
                stitchState = StitchState.IDLE
                L.i(TAG, "startStitchingPanorama end")
            }

            override fun onFailure(businessResponse: BusinessResponse?, id: Boolean?, errCode: String?) {
                callbackFailure(failure, "UploadPanoramaInfo fail, ${businessResponse?.errorMsg}", "${businessResponse?.errorCode}")
            }
        })
    }

    /**
     * @param failure: String: err msg
     * */
    fun cancelStitchingPanorama(success: () -> Unit, failure: (String) -> Unit) {
        L.i(TAG, "cancelStitchingPanorama start:$stitchState")
        // The previous state is captured before marking CANCELED so the matching in-flight stage
        // can be aborted; later stage checks turn CANCELED into a failure callback.
        val lastState = synchronized(this) {
            val state = stitchState
            stitchState = StitchState.CANCELED
            state
        }
        when (lastState) {
            StitchState.DOWNLOADING -> {
                // success or failure here reflects only whether the device accepted the cancel.
                mP2PCamera.cancelDownloadAlbumFile(object : OperationDelegateCallBack {
                    override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                        success()
                        L.i(TAG, "cancelStitchingPanorama cancel download success")
                    }

                    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                        failure("CancelStitchingPanorama fail:$errCode")
                        L.e(TAG, "CancelStitchingPanorama fail:$errCode")
                    }
                })
            }
            StitchState.STITCHING -> {
                // The stitch-cancel callback is ignored and success is reported immediately.
                ThingIPCStitchManager.cancelStitchPanorama { }
                success()
                L.i(TAG, "cancelStitchingPanorama cancel stitch success")
            }
            StitchState.UPLOADING -> {
                // cancelAll aborts the uploadBusiness requests, including the PUT call registered
                // in fileUpload.
                uploadBusiness?.cancelAll()
                success()
                L.i(TAG, "cancelStitchingPanorama cancel upload success")
            }
            else -> {
                // IDLE or CANCELED means nothing is running, yet stitchState still stays CANCELED,
                // so a download stage started after this reports cancellation.
                failure("CancelStitchingPanorama fail, last stitch state is $lastState")
                L.e(TAG, "CancelStitchingPanorama fail, last stitch state is $lastState")
            }
        }
    }

    /**
     * @param success: [String] text: file destination path
     * @param failure: String: err msg  String: err code
     * */
    fun startStitchingPanorama(
            success: (String) -> Unit,
            failure: (String, String) -> Unit
    ) {
        L.i(TAG, "startStitchingPanorama start")
        //query panorama album first file
        if (!PermissionUtils.requestPermission(
                ActivityUtils.getTopActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                10
            )
        ) {
            callbackFailure(failure, "No external storage permission", "0")
            return
        }
        // Only the first item in the album index is used.
        mP2PCamera.queryAlbumFileIndex(ALBUM_NAME, object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                try {
                    val localAlbumDataBean = JSON.parseObject(data, LocalAlbumData::class.java)
                    if (localAlbumDataBean.items.size > 0) {
                        val bean = localAlbumDataBean.items[0].buildLocalAlbumBean()
                        val scheduler = ThreadEnv.global()
                        // The download is started from the global scheduler instead of the P2P
                        // callback thread.
                        scheduler.execute {
                            downloadImgFromDevice(bean, success, failure)
                        }
                    } else {
                        callbackFailure(failure, "Album is null", "0")
                    }
                } catch (e: Exception) {
                    // Any exception while parsing the data or reading its items, including a null
                    // result, is reported together with the raw data.
                    callbackFailure(failure, "Json parse err, data is $data", "0")
                }
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                callbackFailure(failure, "QueryAlbumFileIndex fail", "$errCode")
            }
        })
    }
}
