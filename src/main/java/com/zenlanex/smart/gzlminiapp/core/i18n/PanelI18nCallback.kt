/*
 * Turns a downloaded file into a stored panel language file, keyed by mini app id, product id,
 * timestamp, extra id and language. The saved path goes to the wrapped callback, and download
 * errors pass through unchanged.
 */
package com.zenlanex.smart.gzlminiapp.core.i18n

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import java.io.File

class PanelI18nCallback(
    private val callback: IGZLResultCallback2<String?>,
    private val miniAppId: String,
    private val productId: String,
    private val timestamp: Long,
    private val extraId: String,
    private val lang: String
) : IGZLResultCallback2<String?> {
    override fun onSuccess(destPath: String?) {
        if (destPath.isNullOrEmpty()) {
            callback.onFail("dest path is null or empty")
            return
        }
        val returnPath = GZLPanelI18n.saveLangFile(
            miniAppId, productId, timestamp,
            File(destPath).readText(), extraId, lang
        )
        // A null or empty saved path means storing the file failed.
        if (returnPath.isNullOrEmpty()) {
            callback.onFail("saveLangFile failed")
            return
        }
        callback.onSuccess(returnPath)
    }

    override fun onFail(errMsg: String?) {
        callback.onFail(errMsg)
    }
}
