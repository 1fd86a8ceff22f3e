/*
 * The infos of a mini app's preview versions (version type 1, a version code's preview, and 2, an
 * experience code's), kept apart from its release's (GZLStorageManager) in the container's store,
 * one a mini app and type. Written from the package download that saves and cleans them and the
 * loading page that reads them.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.db.GZLMMKVManager

object MiniAppPreviewUtil {
    private fun key(miniAppId: String, versionType: Int) = "miniapp_preview_info_${miniAppId}_$versionType"

    fun saveMiniAppInfo(info: MiniAppInfo?) {
        val miniAppId = info?.miniProgramId ?: return
        GZLMMKVManager.set(key(miniAppId, info.versionType), JSON.toJSONString(info))
    }

    /** The kept preview of the type, if it is of the channel asked for (an empty channel takes any). */
    fun getMiniAppInfo(miniAppId: String?, channelId: String?, versionType: Int): MiniAppInfo? {
        if (miniAppId == null) return null
        val json = GZLMMKVManager.getString(key(miniAppId, versionType))
        if (json.isNullOrEmpty()) return null
        val info = JSON.parseObject(json, MiniAppInfo::class.java) ?: return null
        return info.takeIf { channelId.isNullOrEmpty() || channelId == info.channelId.orEmpty() }
    }

    fun cleanPreviewMiniAppByInfo(miniAppId: String?, versionType: Int) {
        if (miniAppId != null) GZLMMKVManager.remove(key(miniAppId, versionType))
    }
}
