/*
 * The IDE texts download's listener (in no file; written from GZLIIDEI18nManager): the downloaded
 * file's path goes to the caller's callback, an error as its message.
 */
package com.zenlanex.smart.gzlminiapp.core.i18n

import com.calverex.utilscore.filedownloader.Downloader
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2

class DownloadI18nFileCallback(private val callback: IGZLResultCallback2<String?>) : Downloader.OnDownloaderListener {
    override fun onDownloadError(errorCode: Int, errorMsg: String?) {
        callback.onFail("$errorCode $errorMsg")
    }

    override fun onDownloadFinish(filePath: String?) {
        callback.onSuccess(filePath)
    }

    override fun onDownloadProgress(progress: Int) {
    }
}
