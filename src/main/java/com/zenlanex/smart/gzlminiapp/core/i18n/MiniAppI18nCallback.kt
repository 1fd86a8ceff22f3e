/*
 * Turns a downloaded file into a stored mini-app language file. It reads the file as text, saves
 * it for the context's current language and forwards the saved data to the wrapped callback.
 */
package com.zenlanex.smart.gzlminiapp.core.i18n

import android.content.Context
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import java.io.File

class MiniAppI18nCallback(
    private val callback: IGZLResultCallback2<String?>,
    private val miniAppId: String,
    private val context: Context
) : IGZLResultCallback2<String?> {
    override fun onSuccess(destPath: String?) {
        if (destPath.isNullOrEmpty()) {
            callback.onFail("dest path is null or empty")
            return
        }
        val r = GZLMiniAppI18n.saveLangFile(
            ResourceDownloadType.MINIAPP,
            miniAppId,
            null,
            File(destPath).readText(),
            GZLWrapper.getLang(context),
            null
        )
        // A failed save and empty saved data both end in the same failure message.
        if (!r.isSuccess || r.data.isNullOrEmpty()) {
            callback.onFail("saveLangFile failed")
            return
        }
        callback.onSuccess(r.data)
    }

    /**
     * Download failures pass their message through unchanged.
     */
    override fun onFail(errMsg: String?) {
        callback.onFail(errMsg)
    }
}
