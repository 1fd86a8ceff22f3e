/*
 * Declares an i18n download step built around a CheckBuilder; its default isPreview derives
 * preview mode from the builder's preview info.
 */
package com.zenlanex.smart.gzlminiapp.core.i18n

import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil

interface IGZLi18nManager {
    var checkBuilder: BaseEntranceCheck.CheckBuilder

    suspend fun downloadSync(): GZLCheckResult<String?>

    /**
     * True if the utility says so or versionType is 1; a null previewMiniAppInfo makes the second
     * test false.
     */
    fun isPreview(): Boolean{
        return GZLMiniAppUtil.isPreview(checkBuilder.previewMiniAppInfo) ||
                (checkBuilder.previewMiniAppInfo?.versionType == 1)
    }

    fun needDownload(): Boolean
}
