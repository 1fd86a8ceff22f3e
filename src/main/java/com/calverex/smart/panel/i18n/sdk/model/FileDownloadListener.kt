/*
 * Handles the outcome of downloading an i18n package for one language and version. On failure it
 * passes the response's error code and message to the callback. On success it clears and recreates
 * the language directory, then checks the downloaded text as bytes against the versioned file
 * path. If the check passes, it updates the package's update flag and reports success; otherwise
 * it removes the directory again and reports an error.
 */
package com.calverex.smart.panel.i18n.sdk.model

import com.calverex.smart.utils.FileUtil
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.panel.i18n.I18nFileVerifier
import com.calverex.smart.panel.i18n.I18nPackageInfo
import com.calverex.smart.panel.i18n.I18nPathProvider
import com.calverex.smart.panel.i18n.I18nUpdateStatus
import java.io.File

class FileDownloadListener(
        private val lang: String,
        private val version: Long,
        private val packageInfo: I18nPackageInfo,
        private val callback: IThingResultCallback<Any>
) : Business.ResultListener<String> {

    /**
     * When the response is null, no callback fires at all, so the caller gets no result.
     */
    override fun onFailure(response: BusinessResponse?, data: String?, extra: String?) {
        response?.let {
            callback.onError(it.errorCode, it.errorMsg)
        }
    }

    override fun onSuccess(response: BusinessResponse?, result: String?, extra: String?) {
        val pathProvider = I18nPathProvider
        val dirFile = File(pathProvider.getDirectory(lang))
        // Deleting and then recreating the directory removes any earlier files for this language
        // before the new content is checked.
        FileUtil.delete(dirFile)
        dirFile.mkdirs()

        val i18nFileVerifier = I18nFileVerifier
        // A null result skips the whole block and reports GET_FAILURE with an empty message.
        result?.toByteArray()?.let {
            if (i18nFileVerifier.verify(it, pathProvider.getFilePath(lang, version))) {
                val i18nUpdateStatus = I18nUpdateStatus
                i18nUpdateStatus.setUpdated(packageInfo, true)
                callback.onSuccess(Any())
            } else {
                // A failed check leaves no directory behind, and the caller gets the fixed code
                // GET_FAILURE with an empty message.
                FileUtil.delete(dirFile)
                callback.onError("GET_FAILURE", "")
            }
        } ?: callback.onError("GET_FAILURE", "")
    }

}
