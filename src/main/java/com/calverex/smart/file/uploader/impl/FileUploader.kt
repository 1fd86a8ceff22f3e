/*
 * Uploads one local file in three server steps. It first requests a storage signature for the file
 * name and bizType, then PUTs the file bytes to the signed action URL with the signed headers, and
 * then asks the server to check the upload by the signature token. If the check answer carries a
 * polling token, the answer is polled on a main-thread handler until its end flag is set.
 * startUpload must run first, because it stores the callback that every step reports to and resets
 * the error count and polling settings. Subclasses supply only the content type, and onDestroy
 * cancels pending polls and the business object's requests.
 */
package com.calverex.smart.file.uploader.impl

import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import androidx.annotation.Keep

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingSmartNetWork
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.file.uploader.bean.FileUploadResult
import com.calverex.smart.file.uploader.bean.StorageSign
import com.calverex.smart.file.uploader.business.FileUploadBusiness
import com.calverex.smart.file.uploader.interf.IFileUploader
import com.calverex.smart.home.sdk.callback.IThingResultCallback

import java.io.File
import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

@Keep
abstract class FileUploader @JvmOverloads constructor(
    val bizType: String,
    var file: File,
    val delayTime: Float = 2f,
    val pollMaxCount: Int = 5
) : IFileUploader {

    /**
     * Sends the signature, check and polling requests, and is released in onDestroy.
     */
    private val business: FileUploadBusiness = FileUploadBusiness()
    var tag: String
    /**
     * Counts failed polling requests across the whole poll chain, and is reset only by
     * startUpload.
     */
    var errorCount = 0
    /**
     * Bound to the main looper, so delayed polls run on the main thread.
     */
    internal val handler: Handler
    /**
     * Set by startUpload, and every step reports its outcome through it; reaching any step before
     * it is set throws, since the lateinit property is uninitialized.
     */
    lateinit var callback: IThingResultCallback<FileUploadResult>
    /**
     * Failure limit for polling, replaced by pollMaxCount when that is positive.
     */
    var MAX_POLLING_TIMES = 5

    /**
     * Milliseconds between polls after a complete answer, taken from delayTime in startUpload; for
     * example, delayTime 2.5 gives 2500.
     */
    var delays: Long = 2000

    init {
        tag = "FileUploader"
        handler = Handler(Looper.getMainLooper())
    }


    /**
     * Finishes at once when the given result has already ended; otherwise it sends the result's
     * polling token to the server and schedules the next round from the answer. A null
     * pollingToken sends nothing and reports nothing.
     */
    internal fun checkLargeFileByPolling(observerResult: FileUploadResult) {
        if (observerResult.end) {
            callback.onSuccess(observerResult)
            return
        }
        observerResult.pollingToken?.let {
            business.pollingLargeFile(it,
                object : Business.ResultListener<FileUploadResult> {
                    override fun onFailure(
                        bizResponse: BusinessResponse?,
                        result: FileUploadResult?,
                        url: String?
                    ) {
                        // Failures below MAX_POLLING_TIMES poll the same result again after delays
                        // ms; with the default limit of 5, the fifth failure reports the error.
                        errorCount++
                        if (errorCount >= MAX_POLLING_TIMES) {
                            callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
                        } else {
                            handler.postDelayed({
                                checkLargeFileByPolling(observerResult)
                            }, delays)
                        }
                    }

                    override fun onSuccess(
                        bizResponse: BusinessResponse?,
                        result: FileUploadResult?,
                        url: String?
                    ) {
                        if (result == null) {
                            callback.onError(
                                "",
                                "internal error,FileUploader#140 p1 cannot be null"
                            )
                        } else {
                            if (result.end) {
                                callback.onSuccess(result)
                            } else {
                                // A complete answer, with non-empty fileId, publicUrl and
                                // pollingToken, becomes the next poll's input after delays ms.
                                // Otherwise the earlier result and its token are polled again
                                // after a fixed 2000 ms, whatever delayTime is.
                                if (!TextUtils.isEmpty(result.fileId) && !TextUtils.isEmpty(
                                        result.publicUrl
                                    ) && !TextUtils.isEmpty(result.pollingToken)
                                ) {
                                    // Posting through the handler, rather than recursing, lets
                                    // onDestroy cancel the next poll.
                                    handler.postDelayed({
                                        checkLargeFileByPolling(result)
                                    }, delays)
                                } else {
                                    // Incomplete answer: poll again with the original result
                                    handler.postDelayed({
                                        checkLargeFileByPolling(observerResult)
                                    }, 2000L)
                                }
                            }
                        }


                    }
                })
        }


    }

    /**
     * Asks the server to verify the uploaded object by the signature token. An answer with a
     * non-empty polling token starts polling, while one without it is reported as final.
     */
    internal fun checkUploadFile(storageSign: StorageSign) {
        business.checkFile(storageSign.token,
            object : Business.ResultListener<FileUploadResult> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    result: FileUploadResult?,
                    url: String?
                ) {
                    callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    result: FileUploadResult?,
                    url: String?
                ) {
                    L.e(tag, "checkuploadFail request......")
                    if (result == null) {
                        callback.onError(
                            "",
                            "internal error,FileUploader # result cannot be null"
                        )
                    } else {
                        if (!TextUtils.isEmpty(result.pollingToken)) {
                            // 大文件检查为异步过程，需要通过轮询去获取最后的结果 并返回
                            checkLargeFileByPolling(result)
                        } else {
                            callback.onSuccess(result)
                        }
                    }

                }
            })
    }


    /**
     * Rejects a missing file or a directory before any network call, then requests a signature for
     * the file name and bizType and hands it to executeUpload.
     */
    private fun execute() {
        if (!file.exists()) {
            callback.onError("", "file cannot be null or file not exist")
            return
        }

        if (file.isDirectory) {
            callback.onError("", "file cannot be a directory")
            return
        }

        val fileName = file.name
        business.getStorageSign(
            fileName,
            bizType,
            object : Business.ResultListener<StorageSign> {
                override fun onFailure(
                    bizResponse: BusinessResponse,
                    storageSign: StorageSign?,
                    url: String?
                ) {
                    callback.onError(bizResponse.errorCode, bizResponse.errorMsg)
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse,
                    storageSign: StorageSign?,
                    url: String?
                ) {
                    // A successful response without a body is reported as an error, so
                    // executeUpload always receives a signature.
                    if (storageSign == null) {
                        callback.onError(
                            "",
                            "internal error,storageSign cannot be null"
                        )
                    } else {
                        executeUpload(file, storageSign, callback)
                    }
                }
            })
    }

    /**
     * PUTs the whole file to the signed action URL on the shared OkHttp client, adding every
     * signed header. Only a successful response moves on to checkUploadFile.
     */
    private fun executeUpload(
        file: File,
        storageSign: StorageSign,
        callback: IThingResultCallback<FileUploadResult>
    ) {
        // The subclass's content type string is parsed as the media type of the PUT body.
        val mediaType = getContentType().toMediaTypeOrNull()
        val requestBody = RequestBody.create(mediaType, file)
        val builder =
            Request.Builder().url(storageSign.action).put(requestBody)
        if (storageSign.headers.isNotEmpty()) {
            for ((key, value) in storageSign.headers) {
                builder.addHeader(key, value)
            }
        }
        val request = builder.build()
        L.i(tag, "net...... ")
        ThingSmartNetWork.getOkHttpClient().newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // A network failure uses the exception message as both the error code and the
                // error message.
                callback.onError(e.message, e.message)
            }

            override fun onResponse(call: Call, response: Response) {
                L.i(tag, "request......")
                if (response.isSuccessful) {
                    L.i(tag, "checkt request......")
                    checkUploadFile(storageSign)
                } else {
                    L.e(tag, "error request......")
                    // The HTTP status becomes the error code as a string; for example, 403 becomes
                    // "403".
                    callback.onError(response.code.toString(), response.message)
                }
                response.close()
            }
        })
    }

    /**
     * Removing every handler callback stops pending polls from firing after destruction.
     */
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        business.onDestroy()
    }

    override fun startUpload(callback: IThingResultCallback<FileUploadResult>) {
        //上传之前重置相关状态
        this.callback = callback
        this.errorCount = 0
        // A non-positive delayTime or pollMaxCount keeps the current delays or MAX_POLLING_TIMES;
        // for example, delayTime 0 on a new uploader leaves 2000 ms.
        if (delayTime > 0f)
            delays = (delayTime * 1000).toLong()
        if (pollMaxCount > 0)
            MAX_POLLING_TIMES = pollMaxCount

        execute()
    }

    /**
     * Used as the media type of the uploaded body in executeUpload.
     */
    abstract fun getContentType(): String
}
