/*
 * Adds a recorded voice message to a doorbell: the file goes up through the app's file uploader
 * (biz type ipc_doorbell_audio), then the cloud adds it, under its name, to the device's voices of
 * the business code. The result (the new voice's id, or the failure) reaches the caller on the
 * main thread.
 */
package com.calverex.smart.camera.audiomanager.network

import android.content.Context
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.camera.audiomanager.show.PlayListBusiness
import com.calverex.smart.camera.audiomanager.show.bean.AudioBean
import com.calverex.smart.file.uploader.bean.FileUploadResult
import com.calverex.smart.file.uploader.impl.FileUploader
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import java.io.File

class UploadHelper(private val context: Context) {
    class AudioUploadParams(val file: File, val devId: String, val bizCode: String?, val name: String)

    class AudioUploadData(val isSuccess: Boolean, val audioId: Long, val errorMsg: String?)

    private val business = PlayListBusiness()

    fun upload(params: AudioUploadParams, onProgress: (Float) -> Unit, onResult: (AudioUploadData) -> Unit) {
        val uploader = object : FileUploader(BIZ_TYPE, params.file) {
            override fun getContentType(): String = "audio"
        }
        uploader.startUpload(object : IThingResultCallback<FileUploadResult> {
            override fun onSuccess(result: FileUploadResult) {
                uploader.onDestroy()
                onProgress(1f)
                business.addAudio(params.devId, params.bizCode, params.name, result.publicUrl,
                    object : Business.ResultListener<AudioBean> {
                        override fun onFailure(response: BusinessResponse?, bean: AudioBean?, apiName: String?) {
                            onResult(AudioUploadData(false, 0, response?.errorMsg))
                        }

                        override fun onSuccess(response: BusinessResponse?, bean: AudioBean?, apiName: String?) {
                            onResult(AudioUploadData(true, bean?.id ?: 0, null))
                        }
                    })
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                uploader.onDestroy()
                onResult(AudioUploadData(false, 0, errorMessage))
            }
        })
    }

    private companion object {
        const val BIZ_TYPE = "ipc_doorbell_audio"
    }
}
