/*
 * A widget launch's tracking state, as GZLMiniAppTrackUtils keeps a mini app's: a widget (its mini
 * apps' ids joined) starts with its base library, its package may come from the cache, its resources
 * get ready, and its info, package and scripts may fail; each is reported with the widget's id and
 * its time since the start. Written from the widget views and the package download.
 */
package com.zenlanex.smart.gzlminiapp.core.track

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import java.util.concurrent.ConcurrentHashMap

object GZLWidgetTrackUtils {
    private val startTimeMap: MutableMap<String, Long> = ConcurrentHashMap()
    private val hasCacheMap: MutableMap<String, Boolean> = ConcurrentHashMap()

    /** A widget's id: the ids of the mini apps it shows, joined by "_". */
    @JvmStatic
    fun getWidgetId(appIds: Any?): String = when (appIds) {
        null -> ""
        is Collection<*> -> appIds.joinToString("_")
        is Array<*> -> appIds.joinToString("_")
        else -> appIds.toString()
    }

    @JvmStatic
    fun start(widgetId: String?, frameworkVersion: String?, appIds: Any?) {
        val id = widgetId ?: return
        startTimeMap[id] = System.currentTimeMillis()
        hasCacheMap.remove(id)
        report("widget_launch_start", id, mapOf("frameworkVersion" to frameworkVersion, "appIds" to getWidgetId(appIds)))
    }

    @JvmStatic
    fun getWidgetStartTime(widgetId: String?): Long = widgetId?.let { startTimeMap[it] } ?: 0L

    @JvmStatic
    fun widgetHasCache(widgetId: String?, hasCache: Boolean) {
        if (widgetId != null) hasCacheMap[widgetId] = hasCache
    }

    @JvmStatic
    fun getWidgetHasCache(widgetId: String?): Boolean = widgetId?.let { hasCacheMap[it] } ?: false

    @JvmStatic
    fun widgetResourceAllReady(widgetId: String?) {
        report("widget_resource_ready", widgetId)
    }

    @JvmStatic
    fun gainWidgetInfoFail(widgetId: String?, info: MiniAppInfo?, errorMsg: String?) {
        report("widget_info_fail", widgetId, mapOf("miniAppId" to info?.miniProgramId, "errorMsg" to errorMsg))
    }

    @JvmStatic
    fun widgetCodePackageDownloadFail(widgetId: String?, info: MiniAppInfo?, url: String?, errorMsg: String?, retryCount: Int) {
        report("widget_code_package_download_fail", widgetId,
            mapOf("miniAppId" to info?.miniProgramId, "url" to url, "errorMsg" to errorMsg, "retryCount" to retryCount))
    }

    @JvmStatic
    fun executeWidgetJSFail(widgetId: String?, info: MiniAppInfo?, error: Map<String, Any?>?) {
        report("widget_execute_js_fail", widgetId, mapOf("miniAppId" to info?.miniProgramId) + error.orEmpty())
    }

    private fun report(eventId: String, widgetId: String?, values: Map<String, Any?> = emptyMap()) {
        val params = GZLBasicTrackUtils.getBasicParams()
        values.forEach { (key, value) -> if (value != null) params[key] = value }
        if (widgetId != null) {
            params["widgetId"] = widgetId
            val start = getWidgetStartTime(widgetId)
            if (start > 0) params["duration"] = System.currentTimeMillis() - start
        }
        GZLBasicTrackUtils.eventInternal(eventId, params)
    }
}
