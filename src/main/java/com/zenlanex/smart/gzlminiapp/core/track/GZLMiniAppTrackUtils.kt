package com.zenlanex.smart.gzlminiapp.core.track

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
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

    /** A launch starts: its time and a new signal key are kept, and the start is reported. */
    @JvmStatic
    fun start(miniApp: MiniApp?) {
        val miniAppId = miniApp?.miniAppId ?: return
        startTotalTimeMap[miniAppId] = System.currentTimeMillis()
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
    }

    private fun report(eventId: String, miniAppId: String?, values: Map<String, Any?> = emptyMap()) {
        val params = GZLBasicTrackUtils.getBasicParams()
        values.forEach { (key, value) -> if (value != null) params[key] = value }
        if (miniAppId != null) {
            params["miniAppId"] = miniAppId
            params["signalKey"] = getMiniAppSignalKey(miniAppId)
            val start = getMiniAppStartTimeMap(miniAppId)
            if (start > 0) params["duration"] = System.currentTimeMillis() - start
        }
        GZLBasicTrackUtils.eventInternal(eventId, params)
    }
}
