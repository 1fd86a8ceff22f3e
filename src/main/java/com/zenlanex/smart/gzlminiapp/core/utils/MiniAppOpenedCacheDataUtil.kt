/*
 * Stores, per user marker, a JSON list of MiniAppOpenInfo records in one MMKV store, and
 * per-mini-app theme ints in the same store under "<id>_theme" keys. setMiniAppOpenedCacheData
 * builds a record with buildOpenInfo. It then moves that record to the front of the user's list,
 * replacing any record with the same mini program id. The getters read this list back and parse
 * it. With no user marker, writes are skipped and reads give empty lists. One shared instance is
 * created lazily through the companion.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import android.os.Bundle
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.open.bean.MiniAppOpenInfo
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMMKVManagerWrapper
import com.calverex.smart.api.router.UrlRouter
import java.util.ArrayList
import java.util.HashMap

/**
 * The type Mini app opened cache data util.
 */
class MiniAppOpenedCacheDataUtil {
    private val MINI_OPENED_CACHE_DATA = "mini_opened_cache_data_mmkv"
    /**
     * Every use goes through ?., so if the wrapper is not created, reads return their defaults and
     * writes are dropped.
     */
    private var newMMKVManager: IMMKVManagerWrapper? = null

    init {
        newMMKVManager = GZLWrapper.newMMKVManager(GZLMiniAppUtil.getApplication(), MINI_OPENED_CACHE_DATA)
    }

    /** The user's opened mini apps, newest first; empty without a user or a kept list. */
    val miniAppOpenedCacheData: List<MiniAppOpenInfo>
        get() {
            val userMarker = GZLMiniAppUtil.getUserMarker()
            if (TextUtils.isEmpty(userMarker)) return emptyList()
            val string = newMMKVManager?.getString(userMarker)
            if (string.isNullOrEmpty()) return emptyList()
            // A string that cannot be parsed yields an empty list instead of throwing.
            return runCatching {
                JSON.parseObject(string, object : TypeReference<ArrayList<MiniAppOpenInfo>>() {})
            }.getOrNull() ?: emptyList()
        }

    /**
     * Puts each bundle value into a fastjson object under its key. A value whose put throws is
     * logged and left out.
     */
    private fun bundleToJson(bundle: Bundle): String {
        val obj = JSONObject()
        bundle.keySet().forEach { key ->
            val value = bundle[key]
            try {
                obj.put(key, value)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return obj.toString()
    }
    /**
     * Sets mini app opened cache data.
     * @param openedInfo the opened info
     */
    private fun setMiniAppOpenedCacheData(openedInfo: MiniAppOpenInfo) {
        val userMarker = GZLMiniAppUtil.getUserMarker()
        if (TextUtils.isEmpty(userMarker)) {
            return
        }
        try {
            val string = newMMKVManager?.getString(userMarker)
            // An empty string counts as no list, which is what clearMiniAppOpenedCache leaves
            // behind, so a new one-item list is written.
            if (string != null && !string.isEmpty()) {
                val list =
                    JSON.parseObject(
                        string,
                        object :
                            TypeReference<ArrayList<MiniAppOpenInfo>>() {}
                    )
                // If parsing gives null, nothing is written and the stored value stays as it was.
                if (list != null) {
                    // Only the first record with the same id is removed. The break is needed
                    // because the list is changed while it is being iterated.
                    for (info in list) {
                        if (info.getMiniprogramId() == openedInfo.getMiniprogramId()) {
                            list.remove(info)
                            break
                        }
                    }
                    // The newest record always sits at index 0.
                    list.add(0, openedInfo)
                    newMMKVManager?.set(
                        userMarker,
                        JSON.toJSONString(list)
                    )
                }
            } else {
                val openInfos: MutableList<MiniAppOpenInfo?> = ArrayList<MiniAppOpenInfo?>()
                openInfos.add(openedInfo)
                newMMKVManager?.set(
                    userMarker,
                    JSON.toJSONString(openInfos)
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sets mini app opened cache data.
     * @param miniApp the mini app *
     */
    fun setMiniAppOpenedCacheData(miniApp: MiniApp?) {
        if (miniApp != null) {
            setMiniAppOpenedCacheData(buildOpenInfo(miniApp))
        }
    }

    /** The opened-mini-app record of a mini app: its name, id, type, version, entry, URL and bundle. */
    fun buildOpenInfo(miniApp: MiniApp): MiniAppOpenInfo {
        run {
            val openedInfo = MiniAppOpenInfo()
            openedInfo.setMiniprogramName(miniApp.getMiniAppInfo()?.getMiniProgramName())
            openedInfo.setMiniprogramId(miniApp.getMiniAppInfo()?.getMiniProgramId())
            openedInfo.setTimestamp(System.currentTimeMillis())
            openedInfo.setMiniprogramType(miniApp.getDevType())
            openedInfo.setMiniprogramVersion((miniApp.getMiniAppInfo()?.getVersionCode()))
            openedInfo.setEntryCode((miniApp.getEntryCode()))
            val extraBundle = miniApp.getExtraBundle()
            val openUrl = if (!extraBundle?.getString("url")
                    .isNullOrEmpty()
            ) "${UrlRouter.getScheme()}://${miniApp.getExtraBundle()?.getString("routeName")}?url=${extraBundle?.getString("url")}" else {
                "${UrlRouter.getScheme()}://${miniApp.getExtraBundle()
                    ?.getString("routeName")}?url=godzilla://${openedInfo.getMiniprogramId()}"
            }
            openedInfo.setUrl(openUrl)
            val params: MutableMap<String, Any?> = HashMap()
            // The extra bundle is kept as a JSON string, or as null when the mini app has none.
            params["extraBundle"] =
                miniApp.getExtraBundle()?.let { bundleToJson(it) }
            openedInfo.setParams(params)
            return openedInfo
        }
    }

    /**
     * 获取小程序类型theme，默认为3
     *
     * @param miniAppId miniAppId
     * @return theme
     */
    fun getMiniAppThemeType(miniAppId: String?) =
        newMMKVManager?.getInt("${miniAppId}_theme", 3) ?: 3

    /**
     * remove小程序类型theme
     *
     * @param miniAppId miniAppId
     */
    fun removeMiniAppThemeType(miniAppId: String) {
        newMMKVManager?.remove("${miniAppId}_theme")
    }

    /**
     * 设置小程序类型theme
     *
     * @param miniAppId miniAppId
     * @param themeType theme
     */
    fun setMiniAppThemeType(miniAppId: String?, themeType: Int) {
        newMMKVManager?.set("${miniAppId}_theme", themeType)
    }

    /**
     * 清除打开的缓存数据
     */
    fun clearMiniAppOpenedCache() {
        var userMarker = GZLMiniAppUtil.getUserMarker()
        if (TextUtils.isEmpty(userMarker)) {
            return
        }
        // Writes an empty string instead of removing the key; every reader treats an empty string
        // as an empty list.
        newMMKVManager?.set(userMarker, "")
        GZLWrapper.removeCache()
    }
    /**
     * Gets mini app opened cache data.
     *
     *
     * @return the mini app opened cache data
     */
    fun getMiniAppOpenedCacheData(): ArrayList<MiniAppOpenInfo> {
        val userMarker = GZLMiniAppUtil.getUserMarker()
        if (TextUtils.isEmpty(userMarker)) {
            return ArrayList<MiniAppOpenInfo>()
        }
        val string = newMMKVManager?.getString(userMarker)
        GZLLog.d(
            TAG,
            "getMiniAppOpenedCacheData string = $string"
        )
        return if (string.isNullOrEmpty()) {
            ArrayList()
        } else {
            try {
                JSON.parseObject(
                    string,
                    object : TypeReference<ArrayList<MiniAppOpenInfo>>() {}
                )
            } catch (e: Exception) {
                ArrayList()
            }
        }
    }
    companion object {
        private const val TAG = "MiniAppOpenedCacheDataUtil"

        @JvmStatic
        var instanceInternal: MiniAppOpenedCacheDataUtil? = null
            get() {
                if (field == null) {
                    synchronized(MiniAppOpenedCacheDataUtil::class.java) {
                        if (field == null) {
                            field = MiniAppOpenedCacheDataUtil()
                        }
                    }
                }
                return field
            }
            private set

        @JvmStatic
        val instance: MiniAppOpenedCacheDataUtil = instanceInternal!!
    }
}
