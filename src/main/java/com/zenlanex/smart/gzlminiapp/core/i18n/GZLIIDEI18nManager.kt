/*
 * Downloads a language file from a URL into the mini app's sandbox resource folder, then passes
 * the downloaded file's path to a wrapping callback that stores it before the caller is told. Both
 * public entry points share downloadI18nFile and differ only in the wrapper they put around the
 * caller's callback. Control runs from the downloader listener to PanelI18nCallback or
 * MiniAppI18nCallback, and then to the caller. A single shared instance is reached through
 * instance().
 */
package com.zenlanex.smart.gzlminiapp.core.i18n

import android.content.Context
import android.net.Uri
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.calverex.utilscore.ThingFileDownloader

class GZLIIDEI18nManager private constructor() {

    /**
     * The caller's callback is wrapped in PanelI18nCallback, so the file is saved under product
     * id, timestamp, extra id and language key before the caller gets a result.
     */
    fun updatePanelI18n(
        context: Context,
        miniAppId: String,
        extraId: String,
        productId: String,
        timestamp: Long,
        langUrl: String,
        isLan: Boolean,
        langKey: String,
        callback: IGZLResultCallback2<String?>
    ) {
        downloadI18nFile(
            context, miniAppId, langUrl, isLan,
            PanelI18nCallback(
                callback, miniAppId, productId, timestamp, extraId, langKey
            )
        )
    }

    fun updateMiniAppI18n(
        context: Context,
        miniAppId: String,
        extraId: String,
        langUrl: String,
        isLan: Boolean,
        langKey: String,
        callback: IGZLResultCallback2<String?>
    ) {
        // Here the wrapper is MiniAppI18nCallback, which saves the file as a mini-app language
        // file for the context's current language.
        downloadI18nFile(
            context, miniAppId, langUrl, isLan,
            MiniAppI18nCallback(callback, miniAppId, context)
        )
    }

    private fun downloadI18nFile(
        context: Context,
        miniAppId: String,
        langUrl: String,
        isLan: Boolean,
        callback: IGZLResultCallback2<String?>
    ) {
        // The save path is built from the mini app id and the last path segment of langUrl, so a
        // URL ending in "/en.json" gives "en.json". Overwriting is turned off for this download.
        ThingFileDownloader.init(context)
            .savePath(
                GZLSandboxMiniApp.getInstance()
                    .getResourceI18nStringJson(
                        miniAppId,
                        100,
                        Uri.parse(langUrl).lastPathSegment
                    )
            )
            .setIsLan(isLan)
            .setOverWrite(false)
            .setUrl(langUrl)
            .setListener(DownloadI18nFileCallback(callback))
            .start()
    }

    companion object {
        private const val TAG = "GZLIIDEI18nManager"

        @Volatile
        private var mInstance: GZLIIDEI18nManager? = null

        /**
         * This uses double-checked locking. The volatile read skips the lock once an instance
         * exists, and the second check inside synchronized stops two racing threads from each
         * creating one.
         */
        fun instance(): GZLIIDEI18nManager {
            val manager = mInstance
            if (manager != null) {
                return manager
            }
            synchronized(this) {
                var created = mInstance
                if (created == null) {
                    created = GZLIIDEI18nManager()
                    mInstance = created
                }
                return created
            }
        }
    }
}
