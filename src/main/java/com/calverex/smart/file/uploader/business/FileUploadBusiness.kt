/*
 * The file uploader's cloud calls: a storage signature for a file name and bizType, the check of
 * an uploaded file by the signature's token, and the poll of a check that is still running.
 */
package com.calverex.smart.file.uploader.business

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams
import com.calverex.smart.file.uploader.bean.FileUploadResult
import com.calverex.smart.file.uploader.bean.StorageSign

class FileUploadBusiness : Business() {

    fun getStorageSign(fileName: String, bizType: String, listener: ResultListener<StorageSign>) {
        val params = params(API_SIGN)
        params.putPostData("fileName", fileName)
        params.putPostData("bizType", bizType)
        asyncRequest(params, StorageSign::class.java, listener)
    }

    fun checkFile(token: String, listener: ResultListener<FileUploadResult>) {
        asyncRequest(params(API_CHECK).also { it.putPostData("token", token) }, FileUploadResult::class.java, listener)
    }

    fun pollingLargeFile(pollingToken: String, listener: ResultListener<FileUploadResult>) {
        asyncRequest(params(API_POLLING).also { it.putPostData("pollingToken", pollingToken) }, FileUploadResult::class.java, listener)
    }

    private fun params(api: String) = ThingApiParams(api, "1.0").also { it.setSessionRequire(true) }

    companion object {
        const val API_SIGN = "thing.m.storage.upload.sign"
        const val API_CHECK = "thing.m.storage.upload.check"
        const val API_POLLING = "thing.m.storage.upload.polling"
    }
}
