/*
 * Keeps the container's translation table in memory, backed by a string held in GZLStorageManager.
 * The table is parsed from storage lazily on first read, or eagerly by initData, which also starts
 * a network request. A successful response is written to storage and then re-parsed from storage
 * into the cache. Lookups pick the entry for the app's current language, and updateContainerI18n
 * replaces both the stored string and the cached table at once.
 */
package com.zenlanex.smart.gzlminiapp.core.i18n

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest
import com.zenlanex.smart.gzlminiapp.core.track.GZLBasicTrackUtils
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener

object GZLContainerI18n {

    /**
     * Cached parse of the stored string; while it stays null, getLangData parses storage again on
     * each call.
     */
    private var langData: I18NData? = null

    /**
     * 获取当前数据
     */
    private fun getLangData(): I18NData? {
        if (langData == null) {
            langData =
                JSON.parseObject(GZLStorageManager.getContainerI18n(), I18NData::class.java)
        }
        return langData
    }

    /**
     * 获取i18n翻译
     */
    fun getRealContentMap(): JSONObject? {
        // The language is read on every call, so a language switch is picked up without reloading
        // the table.
        var lang = GZLWrapper.getLang(GZLWrapper.getApplication())
        var langData = getLangData()
        langData?.langContent?.get(lang)?.let {
            try {
                // If the entry is not a JSONObject, the cast throws, the catch swallows it and the
                // method returns null.
                return it as JSONObject
            } catch (e: Exception) {
            }
        }
        return null
    }

    fun hasLoaded(): Boolean {
        // In debug mode this reports not loaded regardless of any cached data.
        if (GZLWrapper.isDebugOpen()) {
            return false
        }
        var lang = GZLWrapper.getLang(GZLWrapper.getApplication())
        var langData = getLangData()
        return (langData?.langContent?.get(lang)) != null
    }

    fun initData() {
        langData =
            JSON.parseObject(GZLStorageManager.getContainerI18n(), I18NData::class.java)
        // Stored data is parsed first so lookups can use it while the fresh table is fetched.
        requestContainerI18n()
    }

    fun requestContainerI18n(listener: OnResponseListener<String>? = null) {
        val request = GZLAtopRequest()

        val lang = GZLWrapper.getLang(GZLWrapper.getApplication())
        request.requestMiniAppBaseLanguage(lang, null, object : OnResponseListener<String> {
            override fun onFailure(
                bizResponse: BusinessResponseWrapper?,
                ret: String?,
                apiName: String?
            ) {
                GZLLog.i("GZLContainerI18n,onFailure=", ret)
                listener?.onFailure(bizResponse, ret, apiName)
                // A failure leaves both the cache and storage untouched.
                GZLBasicTrackUtils.gainContainerI18nFail(
                    bizResponse?.errorMsg,
                    GZLBasicTrackUtils.getBasicParams()
                )
            }

            override fun onSuccess(
                bizResponse: BusinessResponseWrapper?,
                ret: String?,
                apiName: String?
            ) {
                GZLLog.i("GZLContainerI18n,onSuccess=", ret)
                GZLStorageManager.setContainerI18n(ret)
                // The cache is re-parsed from storage rather than from ret, so it matches whatever
                // storage holds after the write.
                langData =
                    JSON.parseObject(GZLStorageManager.getContainerI18n(), I18NData::class.java)
                listener?.onSuccess(bizResponse, ret, apiName)
            }
        })
    }

    /**
     * 缓存数据，并更新
     */
    fun updateContainerI18n(langData: I18NData) {
        // Serialized with the same library that parses it back into I18NData on later reads.
        GZLStorageManager.setContainerI18n(JSON.toJSONString(langData))
        this.langData = langData
    }
}
