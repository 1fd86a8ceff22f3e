/*
 * Reports tracking events for a mini app function's lifecycle: a start event, an end event
 * carrying elapsed time, per-stage failure events and a JS injection success event. Each event
 * gets a shared parameter set that is built once per function id and cached, so all events for one
 * function carry the same container key. onStart stamps the start time that onEnd subtracts.
 * onEnd, or onDestroy, then drops both cached entries.
 */
package com.zenlanex.smart.gzlminiapp.core.track

import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap

class MiniAppFunctionalTracker(parent: Tracker) : Tracker(parent), TrackParamsProvider,
    Loggable by Tag("MiniAppFunctionalTracker") {
    /**
     * Start timestamp per function id, set by onStart and read then removed by onEnd.
     */
    private val functionStartTimeMap = ConcurrentHashMap<String, Long>()

    /**
     * Cached parameter set per function id, filled by obtainFunctionParams and emptied by onEnd or
     * onDestroy; onEnd only reads it and never builds it.
     */
    private val functionBasicParamsMap = ConcurrentHashMap<String, Map<String, Any>>()

    /**
     * Builds the shared parameter set in a fixed order: basic params, then mini app fields, then
     * the jssdk version from the attached MiniApp, then a fresh random container key and the
     * parent's track id if set. A later key overwrites an earlier one with the same name.
     */
    private fun buildFunctionParams(miniFunctionInfo: MiniAppInfo?): Map<String, Any> {
        val params = HashMap<String, Any>()

        // Null values are skipped because the map only holds non-null Any values.
        GZLBasicTrackUtils.getBasicParams().forEach { (k, v) ->
            if (v != null) params[k] = v
        }

        miniFunctionInfo?.let {
            it.miniProgramId?.let { params["appId"] = it }
            it.miniProgramName?.let { params["appName"] = it }
            it.versionCode?.let { params["miniAppVersion"] = it }
            // Added whenever info is present, even if the other fields are null; see
            // miniappBuildType for the mapping.
            params["miniappBuildType"] = miniappBuildType(it)
        }

        val app = getAttribute<MiniApp>(ATTRIBUTE_MINI_APP)
        app?.frameworkInfo?.jssdkVersion?.let { params["jssdkVersion"] = it }

        // A new random key is made on every build; the caching in obtainFunctionParams is what
        // keeps it stable across one function's events.
        params["_CONTAINER_UNI_KEY_"] = GZLBasicTrackUtils.generate16DigitRandomNumber()
        val parentTrackId = getAttribute(ATTRIBUTE_TRACK_ID)
        parentTrackId?.let { params["_PARENT_CONTAINER_UNI_KEY_"] = it }

        return params
    }

    /**
     * Returns the cached set for the function id, or builds and caches one. With a null info or a
     * null id nothing is cached, so each call builds anew with a new container key.
     */
    private fun obtainFunctionParams(miniFunctionInfo: MiniAppInfo?): Map<String, Any> {
        val functionId = miniFunctionInfo?.miniProgramId
        if (functionId != null) {
            functionBasicParamsMap[functionId]?.let { return it }
        }
        val params = buildFunctionParams(miniFunctionInfo)
        if (functionId != null) {
            functionBasicParamsMap[functionId] = params
        }
        return params
    }

    override fun onDestroy() {
        functionStartTimeMap.clear()
        functionBasicParamsMap.clear()
    }

    fun onStart(miniFunctionInfo: MiniAppInfo?, pagePath: String?) {
        val functionId = miniFunctionInfo?.miniProgramId
        if (isEnabled(LogType.D)) {
            logD("onStart(functionId=${functionId}, pagePath=${pagePath})")
        }
        if (functionId != null) {
            // Overwrites any earlier start for the same id, so a second onStart restarts the
            // timing.
            functionStartTimeMap[functionId] = clock.currentTimeMillis()
        }
        TrackEventBuilder("c7de72e8709c7953c3c298b5fa51bef7").commonParamsProvider(this)
            .params(*obtainFunctionParams(miniFunctionInfo).toList().toTypedArray())
            .params("pagePath" to (pagePath ?: ""))
            .send()
    }

    fun onEnd(functionId: String?, pagePath: String?) {
        if (isEnabled(LogType.D)) {
            logD("onEnd(functionId=${functionId}, pagePath=${pagePath})")
        }
        // Uses only the params cached by an earlier start or failure event; if none exist for the
        // id, the event carries just pagePath and time.
        val params = HashMap<String, Any>()
        functionId?.let { id ->
            functionBasicParamsMap[id]?.let { params.putAll(it) }
        }
        params["pagePath"] = pagePath ?: ""
        // Without a recorded start the start is 0, so time equals the current timestamp; with a
        // start of 1000 and now at 1750, time is 750.
        val startTime = if (functionId != null) {
            functionStartTimeMap[functionId] ?: 0L
        } else {
            0L
        }
        params["time"] = clock.currentTimeMillis() - startTime
        TrackEventBuilder("94e930fdeb55a9c42f64f473d779b94d").commonParamsProvider(this)
            .params(*params.toList().toTypedArray())
            .send()
        // Removing both entries means the next event for this id builds a new parameter set with a
        // new container key.
        if (functionId != null) {
            functionStartTimeMap.remove(functionId)
            functionBasicParamsMap.remove(functionId)
        }
    }

    fun onInfoFail(miniFunctionInfo: MiniAppInfo?, errorMsg: String?) {
        if (isEnabled(LogType.D)) {
            logD("onInfoFail(functionId=${miniFunctionInfo?.miniProgramId}, errorMsg=${errorMsg})")
        }
        // Each failure event sends the cached function params plus errorMsg and a source of
        // functional, which sets it apart from the resource tracker's events under the same ids.
        TrackEventBuilder("2040a8820454fa86e1a95e4a61085472").commonParamsProvider(this)
            .params(*obtainFunctionParams(miniFunctionInfo).toList().toTypedArray())
            .params(
                "errorMsg" to (errorMsg ?: ""),
                "source" to "functional",
            )
            .send()
    }

    fun onI18nFail(miniFunctionInfo: MiniAppInfo?, errorMsg: String?) {
        if (isEnabled(LogType.D)) {
            logD("onI18nFail(functionId=${miniFunctionInfo?.miniProgramId}, errorMsg=${errorMsg})")
        }
        TrackEventBuilder("e3bdcdbf4ae6480a33a8f0cd731024da").commonParamsProvider(this)
            .params(*obtainFunctionParams(miniFunctionInfo).toList().toTypedArray())
            .params(
                "errorMsg" to (errorMsg ?: ""),
                "source" to "functional",
            )
            .send()
    }

    fun onDownloadFail(miniFunctionInfo: MiniAppInfo?, errorMsg: String?) {
        if (isEnabled(LogType.D)) {
            logD("onDownloadFail(functionId=${miniFunctionInfo?.miniProgramId}, errorMsg=${errorMsg})")
        }
        TrackEventBuilder("ed145111504daaba7e83a6548c634afb").commonParamsProvider(this)
            .params(*obtainFunctionParams(miniFunctionInfo).toList().toTypedArray())
            .params(
                "errorMsg" to (errorMsg ?: ""),
                "source" to "functional",
            )
            .send()
    }

    fun onSignFail(miniFunctionInfo: MiniAppInfo?, errorMsg: String?) {
        if (isEnabled(LogType.D)) {
            logD("onSignFail(functionId=${miniFunctionInfo?.miniProgramId}, errorMsg=${errorMsg})")
        }
        TrackEventBuilder("0710a2389bb83f8d7704bbdb907bb6b1").commonParamsProvider(this)
            .params(*obtainFunctionParams(miniFunctionInfo).toList().toTypedArray())
            .params(
                "errorMsg" to (errorMsg ?: ""),
                "source" to "functional",
            )
            .send()
    }

    fun onUnzipFail(miniFunctionInfo: MiniAppInfo?, errorMsg: String?) {
        if (isEnabled(LogType.D)) {
            logD("onUnzipFail(functionId=${miniFunctionInfo?.miniProgramId}, errorMsg=${errorMsg})")
        }
        TrackEventBuilder("399a1fb19be357ca90c123c453df56f6").commonParamsProvider(this)
            .params(*obtainFunctionParams(miniFunctionInfo).toList().toTypedArray())
            .params(
                "errorMsg" to (errorMsg ?: ""),
                "source" to "functional",
            )
            .send()
    }

    fun onInjectJsFail(miniFunctionInfo: MiniAppInfo?, errorMsg: String?) {
        if (isEnabled(LogType.D)) {
            logD("onInjectJsFail(functionId=${miniFunctionInfo?.miniProgramId}, errorMsg=${errorMsg})")
        }
        TrackEventBuilder("be418c1774e5924c41c86b017a40259d").commonParamsProvider(this)
            .params(*obtainFunctionParams(miniFunctionInfo).toList().toTypedArray())
            .params(
                "errorMsg" to (errorMsg ?: ""),
                "source" to "functional",
            )
            .send()
    }

    fun onInjectJsSuccess(miniFunctionInfo: MiniAppInfo?, time: Long?) {
        if (isEnabled(LogType.D)) {
            logD("onInjectJsSuccess(functionId=${miniFunctionInfo?.miniProgramId}, time=${time})")
        }
        // A null time is sent as 0.
        TrackEventBuilder("986d623c882d284ec8142822bcf95c33").commonParamsProvider(this)
            .params(*obtainFunctionParams(miniFunctionInfo).toList().toTypedArray())
            .params("time" to (time ?: 0L))
            .send()
    }

    /**
     * Returns an empty map, so this tracker adds no params through TrackParamsProvider.
     */
    override fun provideTrackParams(): MutableMap<String, Any> {
        return mutableMapOf()
    }

    override fun populateTrackParams(receiver: MutableMap<String, Any>) {
    }

    /** The build type of a function app's package, by its version type. */
    private fun miniappBuildType(info: MiniAppInfo): Int = GZLMiniAppUtil.getMiniAppVersionType(info)
}
