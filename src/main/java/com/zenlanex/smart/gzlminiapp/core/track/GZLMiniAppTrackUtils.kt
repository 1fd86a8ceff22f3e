package com.zenlanex.smart.gzlminiapp.core.track

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import java.util.concurrent.ConcurrentHashMap

/**
 * A mini app launch's tracking state: when it started, its signal key (one random number a launch,
 * that the launch's events and its functional pages' events carry), and the time spent before the
 * launch (entry code and release checks); its logic script's injection and its end at the first
 * screen are reported with the time since its start.
 */
object GZLMiniAppTrackUtils {
    private const val GZL_TRACK_MINI_APP_START = "miniapp_launch_start"
    private const val GZL_TRACK_MINI_APP_JS_INJECT = "miniapp_js_inject_success"
    private const val GZL_TRACK_MINI_APP_END = "miniapp_launch_end"
    private const val GZL_TRACK_MINI_APP_STEP = "miniapp_launch_step"
    private const val GZL_TRACK_MINI_APP_RESOURCE_READY = "miniapp_resource_ready"

    /** Launch start time by mini app id. */
    @JvmField
    val startTotalTimeMap: MutableMap<String, Long> = ConcurrentHashMap()

    private val signalKeyMap: MutableMap<String, String> = ConcurrentHashMap()
    private val preProcessTimeMap: MutableMap<String, Long> = ConcurrentHashMap()
    private val hasCacheMap: MutableMap<String, Boolean> = ConcurrentHashMap()
    private val entranceCodeMap: MutableMap<String, String> = ConcurrentHashMap()
    private val frameworkVersionMap: MutableMap<String, String> = ConcurrentHashMap()

    /** A launch starts: its time and a new signal key are kept, and the start is reported. */
    @JvmStatic
    fun start(miniApp: MiniApp?) {
        val miniAppId = miniApp?.miniAppId ?: return
        startTotalTimeMap[miniAppId] = System.currentTimeMillis()
        hasCacheMap[miniAppId] = miniApp.isStartedByCache
        val signalKey = GZLBasicTrackUtils.generate16DigitRandomNumber()
        signalKeyMap[miniAppId] = signalKey
        val params = GZLBasicTrackUtils.getBasicParams()
        params["miniAppId"] = miniAppId
        params["signalKey"] = signalKey
        GZLBasicTrackUtils.eventInternal(GZL_TRACK_MINI_APP_START, params)
    }

    @JvmStatic
    fun getMiniAppSignalKey(miniAppId: String?): String = miniAppId?.let { signalKeyMap[it] } ?: ""

    @JvmStatic
    fun getMiniAppStartTimeMap(miniAppId: String?): Long = miniAppId?.let { startTotalTimeMap[it] } ?: 0L

    /** Whether the mini app's last launch started from the memory cache. */
    @JvmStatic
    fun getMiniAppHasCache(miniAppId: String?): Boolean = miniAppId?.let { hasCacheMap[it] } ?: false

    @JvmStatic
    fun getMiniAppPreProcessTime(miniAppId: String?): Long = miniAppId?.let { preProcessTimeMap[it] } ?: 0L

    @JvmStatic
    fun setMiniAppPreProcessTime(miniAppId: String?, time: Long) {
        if (miniAppId != null) preProcessTimeMap[miniAppId] = time
    }

    /** The mini app's own logic script is in: reported with the launch's signal key and time so far. */
    @JvmStatic
    fun miniAppJSInjectSuccess(miniAppId: String?) {
        report(GZL_TRACK_MINI_APP_JS_INJECT, miniAppId)
    }

    /**
     * A step of the launch (a check passed, a resource or the page's view set up), reported with
     * the launch's signal key, its time so far and the step's own values.
     */
    @JvmStatic
    @JvmOverloads
    fun traceEvent(step: String, miniApp: MiniApp?, values: Map<String, Any?>? = null) {
        report(GZL_TRACK_MINI_APP_STEP, miniApp?.miniAppId, values.orEmpty() + ("step" to step))
    }

    /** The mini app's language data, config and info are on it: reported like a step. */
    @JvmStatic
    fun miniAppResourceReady(miniAppId: String?) {
        report(GZL_TRACK_MINI_APP_RESOURCE_READY, miniAppId)
    }

    /** A launch ends at its first screen: reported with its whole time, and its state is dropped. */
    @JvmStatic
    fun end(miniApp: MiniApp?) {
        val miniAppId = miniApp?.miniAppId ?: return
        report(GZL_TRACK_MINI_APP_END, miniAppId)
        startTotalTimeMap.remove(miniAppId)
        signalKeyMap.remove(miniAppId)
        preProcessTimeMap.remove(miniAppId)
        entranceCodeMap.remove(miniAppId)
        frameworkVersionMap.remove(miniAppId)
    }

    /** The launch's entry code, once its code config is read: its later reports carry it. */
    @JvmStatic
    fun updateParams(miniApp: MiniApp?, entranceCode: String?) {
        val miniAppId = miniApp?.miniAppId ?: return
        if (entranceCode != null) entranceCodeMap[miniAppId] = entranceCode
    }

    /** The launch's base library, once chosen: its later reports carry its version. */
    @JvmStatic
    fun updateParamsForFramework(miniApp: MiniApp?) {
        val miniAppId = miniApp?.miniAppId ?: return
        miniApp.frameworkInfo?.jssdkVersion?.let { frameworkVersionMap[miniAppId] = it }
    }

    @JvmStatic
    fun entryCodeFail(entranceCode: String?, errorMsg: String?) {
        report("miniapp_entry_code_fail", null, mapOf("entranceCode" to entranceCode, "errorMsg" to errorMsg))
    }

    @JvmStatic
    fun gainMiniAppInfoFail(miniAppId: String?, errorMsg: String?) {
        report("miniapp_info_fail", miniAppId, mapOf("errorMsg" to errorMsg))
    }

    @JvmStatic
    fun executeJSFail(miniAppId: String?, errorMsg: String?, source: String?) {
        report("miniapp_execute_js_fail", miniAppId, mapOf("errorMsg" to errorMsg, "source" to source))
    }

    /** The package download of a launch starts. */
    @JvmStatic
    fun miniAppCodePackageStart(miniApp: MiniApp?) {
        report("miniapp_code_package_start", miniApp?.miniAppId)
    }

    /** A package download (of a split package too) starts. */
    @JvmStatic
    fun miniAppCodePackageStart(info: MiniAppInfo?) {
        report("miniapp_code_package_start", info?.miniProgramId, packageValues(info))
    }

    @JvmStatic
    fun miniAppCodePackageEnd(info: MiniAppInfo?, path: String?, sizeKB: Double, duration: Long) {
        report("miniapp_code_package_end", info?.miniProgramId,
            packageValues(info) + mapOf("path" to path, "size" to sizeKB, "downloadTime" to duration))
    }

    @JvmStatic
    fun miniAppCodePackageDownloadFail(info: MiniAppInfo?, path: String?, errorMsg: String?, retryCount: Int) {
        report("miniapp_code_package_download_fail", info?.miniProgramId,
            packageValues(info) + mapOf("path" to path, "errorMsg" to errorMsg, "retryCount" to retryCount))
    }

    @JvmStatic
    fun miniAppCodePackageSignFail(info: MiniAppInfo?, path: String?) {
        report("miniapp_code_package_sign_fail", info?.miniProgramId, packageValues(info) + ("path" to path))
    }

    @JvmStatic
    fun miniAppCodePackageUnzipFail(info: MiniAppInfo?, path: String?) {
        report("miniapp_code_package_unzip_fail", info?.miniProgramId, packageValues(info) + ("path" to path))
    }

    @JvmStatic
    fun miniAppDrawStart(miniAppId: String?) {
        report("miniapp_draw_start", miniAppId)
    }

    @JvmStatic
    fun miniAppDrawSuccess(miniApp: MiniApp?, pagePath: String?) {
        report("miniapp_draw_success", miniApp?.miniAppId, mapOf("pagePath" to pagePath))
    }

    @JvmStatic
    fun drawFinish(miniApp: MiniApp?) {
        report("miniapp_draw_finish", miniApp?.miniAppId)
    }

    @JvmStatic
    fun miniAppWhiteScreenFail(miniApp: MiniApp?, pagePath: String?) {
        report("miniapp_white_screen", miniApp?.miniAppId, mapOf("pagePath" to pagePath))
    }

    @JvmStatic
    fun miniAppCloseAtLoading(miniAppId: String?, extraId: String?, time: Long) {
        report("miniapp_close_at_loading", miniAppId, mapOf("extraId" to extraId, "loadingTime" to time))
    }

    @JvmStatic
    fun miniAppCloseBeforeDraw(miniAppId: String?) {
        report("miniapp_close_before_draw", miniAppId)
    }

    @JvmStatic
    fun miniAppOpenFromMemCacheFailed(miniApp: MiniApp?, errorCode: Any?) {
        report("miniapp_mem_cache_fail", miniApp?.miniAppId, mapOf("errorCode" to errorCode))
    }

    @JvmStatic
    fun memoryAlarm(miniAppId: String?, memory: Double, pagePath: String?) {
        report("miniapp_memory_alarm", miniAppId, mapOf("memory" to memory, "pagePath" to pagePath))
    }

    /** An event to the mini app was slow (ms) or large (KB). */
    @JvmStatic
    fun tttEventError(miniAppId: String?, time: Long, kb: Double, channelName: String?) {
        report("miniapp_ttt_event_slow", miniAppId, mapOf("time" to time, "size" to kb, "channel" to channelName))
    }

    /** An API call of the mini app was slow (ms) or large (KB). */
    @JvmStatic
    fun tttFunctionError(miniAppId: String?, time: Long, kb: Double, module: String?, method: String?) {
        report("miniapp_ttt_function_slow", miniAppId,
            mapOf("time" to time, "size" to kb, "module" to module, "method" to method))
    }

    /** The mini app is left: its launch state is dropped. */
    @JvmStatic
    fun exit(miniApp: MiniApp?) {
        val miniAppId = miniApp?.miniAppId ?: return
        report("miniapp_exit", miniAppId)
        startTotalTimeMap.remove(miniAppId)
        signalKeyMap.remove(miniAppId)
        preProcessTimeMap.remove(miniAppId)
        entranceCodeMap.remove(miniAppId)
        frameworkVersionMap.remove(miniAppId)
    }

    private fun packageValues(info: MiniAppInfo?): Map<String, Any?> =
        mapOf("version" to info?.versionCode, "url" to info?.codeDownloadUrl)

    private fun report(eventId: String, miniAppId: String?, values: Map<String, Any?> = emptyMap()) {
        val params = GZLBasicTrackUtils.getBasicParams()
        values.forEach { (key, value) -> if (value != null) params[key] = value }
        if (miniAppId != null) {
            params["miniAppId"] = miniAppId
            params["signalKey"] = getMiniAppSignalKey(miniAppId)
            val start = getMiniAppStartTimeMap(miniAppId)
            if (start > 0) params["duration"] = System.currentTimeMillis() - start
            entranceCodeMap[miniAppId]?.let { params["entranceCode"] = it }
            frameworkVersionMap[miniAppId]?.let { params["frameworkVersion"] = it }
        }
        GZLBasicTrackUtils.eventInternal(eventId, params)
    }
}
