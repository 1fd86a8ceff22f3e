/*
 * Decides whether a device panel's language pack must be fetched, and if so requests it and stores
 * it. The stored file path is recorded in the mini app's extra bundle under "langFilePath".
 * Construction writes productId and timestamp onto the shared checkBuilder, and both needDownload
 * and downloadSync then read those values. GZLi18nManager calls needDownload first and calls
 * downloadSync only when it returns true.
 */
package com.zenlanex.smart.gzlminiapp.core.i18n

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

class GZLPanelMiniAppi18nManager(override var checkBuilder: BaseEntranceCheck.CheckBuilder) : IGZLi18nManager {
    private val atopRequest: GZLAtopRequest by lazy {
        GZLAtopRequest()
    }
    private val extraId: String by lazy {
        checkBuilder.extraId
    }

    /**
     * This block runs at construction, so extraId's lazy value is first read here. productId is
     * replaced only when the wrapper returns a non-empty id, but timestamp is always overwritten.
     */
    init {
        val tempId = GZLWrapper.getPanelProductId(extraId, checkBuilder.groupId)
        if (tempId.isNullOrEmpty() == false)
            checkBuilder.productId = tempId
        checkBuilder.timestamp = GZLWrapper.getPanelI18nTime(extraId, checkBuilder.groupId)
    }


    /**
     * A successful response with an empty body counts as success with nothing saved. A failed save
     * gives a failure with no error code. A failed request returns the response's error code and
     * message.
     */
    override suspend fun downloadSync(): GZLCheckResult<String?> {
        val result = atopRequest.getPanelI18nSync(checkBuilder.productId)
        if (result.bizResponse?.success == true) {
            if (result.bizResult.isNullOrEmpty()) {
                return GZLCheckResult(true)
            }
            val returnPath = GZLPanelI18n.saveLangFile(
                checkBuilder.miniAppId,
                checkBuilder.productId, checkBuilder.timestamp,
                result.bizResult, checkBuilder.extraId
            )
            if (returnPath.isNullOrEmpty()) {
                return GZLCheckResult(false)
            }
            checkBuilder.miniApp?.extraBundle?.putString("langFilePath", returnPath)
            return GZLCheckResult(true, result.bizResult)
        } else {
            return GZLCheckResult(
                false, result.bizResponse?.errorCode,
                result.bizResponse?.errorMsg
            )
        }

    }

    override fun isPreview(): Boolean {
        return super.isPreview()
    }

    override fun needDownload(): Boolean {
        // Any existing file path is recorded first, even when a fresh download follows. A lookup
        // error is only logged, so the decision below still runs.
        try {
            checkBuilder.miniApp?.extraBundle?.putString("langFilePath",
                GZLPanelI18n.getI18nFile(
                    checkBuilder.miniAppId,
                    checkBuilder.productId, checkBuilder.timestamp))
        }catch (e:Exception){
            GZLLog.e("GZLPanelMiniAppi18nManager","needDownload $e")
        }

        // Debug mode or preview always forces a download. Otherwise a download is needed for any
        // update status other than NO_NEED.
        if (GZLWrapper.isDebugOpen()) {
            return true;
        }
        if (isPreview()) {
            return true
        }
        return GZLPanelI18n.needUpdateI18n(
            checkBuilder.miniAppId, checkBuilder.productId,
            checkBuilder.timestamp, extraId
        ) != GZLPanelI18n.UpdateStatus.NO_NEED
    }
}
