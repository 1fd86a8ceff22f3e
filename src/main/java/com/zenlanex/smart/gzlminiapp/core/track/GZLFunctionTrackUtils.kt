/*
 * Records debug log lines that track each run of a mini app function, keyed by its miniProgramId.
 * start stamps the start time and caches a shared parameter set for that id. Each failure or
 * success method reuses that cached set, or builds and caches it if it is missing, then adds its
 * own fields and logs the merged map. end adds the page path and the elapsed time, logs, and then
 * clears both caches for the id. Calls are expected in the order start, then any event methods,
 * then end; all state lives in two unsynchronized maps.
 */
package com.zenlanex.smart.gzlminiapp.core.track

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

@Deprecated("Use MiniAppFunctionalTracker instead")
object GZLFunctionTrackUtils : Loggable by Tag("GZLFunctionTrackUtils") {
    /**
     * Each constant is the event key written into the "[original](...)" prefix of one kind of log
     * line; every method uses its own key.
     */
    private const val GZL_FUNCTION_TRACK_START = "c7de72e8709c7953c3c298b5fa51bef7"
    private const val GZL_FUNCTION_TRACK_END = "94e930fdeb55a9c42f64f473d779b94d"
    private const val GZL_FUNCTION_TRACK_DOWNLOAD_FAIL = "ed145111504daaba7e83a6548c634afb"
    private const val GZL_FUNCTION_TRACK_UNZIP_FAIL = "399a1fb19be357ca90c123c453df56f6"
    private const val GZL_FUNCTION_TRACK_SIGN_FAIL = "0710a2389bb83f8d7704bbdb907bb6b1"
    private const val GZL_FUNCTION_TRACK_CHECK_FAIL = "2040a8820454fa86e1a95e4a61085472"
    private const val GZL_FUNCTION_TRACK_GAIN_I18_FAIL = "e3bdcdbf4ae6480a33a8f0cd731024da"
    private const val GZL_FUNCTION_TRACK_INJECT_JS_SUCCESS = "986d623c882d284ec8142822bcf95c33"
    private const val GZL_FUNCTION_TRACK_INJECT_JS_FAIL = "be418c1774e5924c41c86b017a40259d"

    /**
     * Start timestamps in epoch milliseconds. HashMap accepts a null key, so every call whose info
     * or miniProgramId is null shares one entry.
     */
    private val functionStartTimeMap = HashMap<String?, Long?>()
    /**
     * Cached parameter sets, keyed like functionStartTimeMap. Filled by start or lazily by the
     * event methods, and removed only by end.
     */
    private val functionBasicParamsMap = HashMap<String?, MutableMap<String, Any?>?>()

    /**
     * Always overwrites any earlier timestamp and cached parameters for the same id, so calling
     * start twice restarts the timing.
     */
    @JvmStatic
    fun start(miniFunctionInfo: MiniAppInfo?, pagePath: String?, parentMiniAppId: String?) {
        // 记录开始时间
        functionStartTimeMap[miniFunctionInfo?.miniProgramId] = System.currentTimeMillis()
        // 提前缓存所有公共参数，方便后续功能直接获取
        val params: MutableMap<String, Any?> = HashMap()
        params.putAll(getFunctionParams(miniFunctionInfo))
        params["_PARENT_CONTAINER_UNI_KEY_"] =
            GZLMiniAppTrackUtils.getMiniAppSignalKey(parentMiniAppId)
        // The map is cached before pagePath is added, so pagePath never enters the cache; end sets
        // its own value.
        functionBasicParamsMap[miniFunctionInfo?.miniProgramId] = params

        // Copies the parameters so that the pagePath added next only goes into this log entry.
        val trackAllParams: MutableMap<String, Any?> = HashMap()
        trackAllParams.putAll(params)
        trackAllParams["pagePath"] = pagePath
        // 打印日志
        if (isEnabled(LogType.D)) {
            // The guard skips the JSON serialization entirely when debug logging is off.
            logD("[original](" + GZL_FUNCTION_TRACK_START + ") -> " + JSON.toJSONString(trackAllParams))
        }
    }

    /**
     * Serves as the pattern for every event method below: build and cache the base parameters if
     * absent, copy them, add the event fields, and log.
     */
    @JvmStatic
    fun functionSignFail(miniFunctionInfo: MiniAppInfo?, parentMiniAppId: String?, errorMsg: String?) {
        val trackAllParams: MutableMap<String, Any?> = HashMap()
        // Either part is true when there is no usable cached set, whether the key is absent or
        // mapped to null. An existing set is kept, so its earlier parent key and container key win
        // over this call's arguments.
        if (!functionBasicParamsMap.containsKey(miniFunctionInfo?.miniProgramId)
            || functionBasicParamsMap[miniFunctionInfo?.miniProgramId] == null
        ) {
            val params: MutableMap<String, Any?> = HashMap()
            params.putAll(getFunctionParams(miniFunctionInfo))
            params["_PARENT_CONTAINER_UNI_KEY_"] =
                GZLMiniAppTrackUtils.getMiniAppSignalKey(parentMiniAppId)
            functionBasicParamsMap[miniFunctionInfo?.miniProgramId] = params
        }
        // Copying keeps errorMsg and source out of the cache, so later events for the same id
        // start from the clean base set.
        functionBasicParamsMap[miniFunctionInfo?.miniProgramId]?.let { trackAllParams.putAll(it) }
        trackAllParams["errorMsg"] = errorMsg
        // Added by every failure method, but not by functionInjectJSSuccess.
        trackAllParams["source"] = "functional"
        if (isEnabled(LogType.D)) {
            logD("[original](" + GZL_FUNCTION_TRACK_SIGN_FAIL + ") -> " + JSON.toJSONString(trackAllParams))
        }
    }

    /**
     * Follows the functionSignFail pattern, logged under the unzip-failure key.
     */
    @JvmStatic
    fun functionUnZipFail(miniFunctionInfo: MiniAppInfo?, parentMiniAppId: String?, errorMsg: String?) {
        val trackAllParams: MutableMap<String, Any?> = HashMap()
        if (!functionBasicParamsMap.containsKey(miniFunctionInfo?.miniProgramId)
            || functionBasicParamsMap.get(miniFunctionInfo?.miniProgramId) == null
        ) {
            val params: MutableMap<String, Any?> = HashMap()
            params.putAll(getFunctionParams(miniFunctionInfo))
            params["_PARENT_CONTAINER_UNI_KEY_"] =
                GZLMiniAppTrackUtils.getMiniAppSignalKey(parentMiniAppId)
            functionBasicParamsMap[miniFunctionInfo?.miniProgramId] = params
        }
        functionBasicParamsMap[miniFunctionInfo?.miniProgramId]?.let { trackAllParams.putAll(it) }
        trackAllParams["errorMsg"] = errorMsg
        trackAllParams["source"] = "functional"
        if (isEnabled(LogType.D)) {

            logD("[original](" + GZL_FUNCTION_TRACK_UNZIP_FAIL + ") -> " + JSON.toJSONString(trackAllParams))
        }
    }

    /**
     * Follows the functionSignFail pattern, logged under the download-failure key.
     */
    @JvmStatic
    fun functionDownloadFail(miniFunctionInfo: MiniAppInfo?, parentMiniAppId: String?, errorMsg: String?) {
        val trackAllParams: MutableMap<String, Any?> = HashMap()
        if (!functionBasicParamsMap.containsKey(miniFunctionInfo?.miniProgramId)
            || functionBasicParamsMap.get(miniFunctionInfo?.miniProgramId) == null
        ) {
            val params: MutableMap<String, Any?> = HashMap()
            params.putAll(getFunctionParams(miniFunctionInfo))
            params["_PARENT_CONTAINER_UNI_KEY_"] =
                GZLMiniAppTrackUtils.getMiniAppSignalKey(parentMiniAppId)
            functionBasicParamsMap[miniFunctionInfo?.miniProgramId] = params
        }
        functionBasicParamsMap[miniFunctionInfo?.miniProgramId]?.let { trackAllParams.putAll(it) }
        trackAllParams["errorMsg"] = errorMsg
        trackAllParams["source"] = "functional"
        if (isEnabled(LogType.D)) {

            logD("[original](" + GZL_FUNCTION_TRACK_DOWNLOAD_FAIL + ") -> " + JSON.toJSONString(trackAllParams))
        }
    }

    /**
     * Follows the functionSignFail pattern, logged under the inject-failure key.
     */
    @JvmStatic
    fun functionInjectJSFail(miniFunctionInfo: MiniAppInfo?, parentMiniAppId: String?, errorMsg: String?) {
        val trackAllParams: MutableMap<String, Any?> = HashMap()
        if (!functionBasicParamsMap.containsKey(miniFunctionInfo?.miniProgramId)
            || functionBasicParamsMap.get(miniFunctionInfo?.miniProgramId) == null
        ) {
            val params: MutableMap<String, Any?> = HashMap()
            params.putAll(getFunctionParams(miniFunctionInfo))
            params["_PARENT_CONTAINER_UNI_KEY_"] =
                GZLMiniAppTrackUtils.getMiniAppSignalKey(parentMiniAppId)
            functionBasicParamsMap[miniFunctionInfo?.miniProgramId] = params
        }
        functionBasicParamsMap[miniFunctionInfo?.miniProgramId]?.let { trackAllParams.putAll(it) }
        trackAllParams["errorMsg"] = errorMsg
        trackAllParams["source"] = "functional"
        if (isEnabled(LogType.D)) {
            logD("[original](" + GZL_FUNCTION_TRACK_INJECT_JS_FAIL + ") -> " + JSON.toJSONString(trackAllParams))
        }
    }

    /**
     * Success variant: the caller supplies time, and neither errorMsg nor source is added.
     */
    @JvmStatic
    fun functionInjectJSSuccess(miniFunctionInfo: MiniAppInfo?, parentMiniAppId: String?, time: Long?) {
        val trackAllParams: MutableMap<String, Any?> = HashMap()
        if (!functionBasicParamsMap.containsKey(miniFunctionInfo?.miniProgramId)
            || functionBasicParamsMap.get(miniFunctionInfo?.miniProgramId) == null
        ) {
            val params: MutableMap<String, Any?> = HashMap()
            params.putAll(getFunctionParams(miniFunctionInfo))
            params["_PARENT_CONTAINER_UNI_KEY_"] =
                GZLMiniAppTrackUtils.getMiniAppSignalKey(parentMiniAppId)
            functionBasicParamsMap[miniFunctionInfo?.miniProgramId] = params
        }
        functionBasicParamsMap[miniFunctionInfo?.miniProgramId]?.let { trackAllParams.putAll(it) }
        trackAllParams["time"] = time
        if (isEnabled(LogType.D)) {

            logD("[original](" + GZL_FUNCTION_TRACK_INJECT_JS_SUCCESS + ") -> " + JSON.toJSONString(trackAllParams))
        }
    }

    /**
     * Follows the functionSignFail pattern, logged under the i18n-failure key.
     */
    @JvmStatic
    fun gainFunctionI18nFail(miniFunctionInfo: MiniAppInfo?, parentMiniAppId: String?, errorMsg: String?) {
        val trackAllParams: MutableMap<String, Any?> = HashMap()
        if (!functionBasicParamsMap.containsKey(miniFunctionInfo?.miniProgramId)
            || functionBasicParamsMap.get(miniFunctionInfo?.miniProgramId) == null
        ) {
            val params: MutableMap<String, Any?> = HashMap<String, Any?>()
            params.putAll(getFunctionParams(miniFunctionInfo))
            params["_PARENT_CONTAINER_UNI_KEY_"] =
                GZLMiniAppTrackUtils.getMiniAppSignalKey(parentMiniAppId)
            functionBasicParamsMap[miniFunctionInfo?.miniProgramId] = params
        }
        functionBasicParamsMap[miniFunctionInfo?.miniProgramId]?.let { trackAllParams.putAll(it) }
        trackAllParams["errorMsg"] = errorMsg
        trackAllParams["source"] = "functional"
        if (isEnabled(LogType.D)) {

            logD("[original](" + GZL_FUNCTION_TRACK_GAIN_I18_FAIL + ") -> " + JSON.toJSONString(trackAllParams))
        }
    }

    /**
     * Follows the functionSignFail pattern, but is logged under the GZL_FUNCTION_TRACK_CHECK_FAIL
     * key.
     */
    @JvmStatic
    fun gainFunctionInfoFail(miniFunctionInfo: MiniAppInfo?, parentMiniAppId: String?, errorMsg: String?) {
        val trackAllParams: MutableMap<String, Any?> = HashMap()
        if (!functionBasicParamsMap.containsKey(miniFunctionInfo?.miniProgramId)
            || functionBasicParamsMap.get(miniFunctionInfo?.miniProgramId) == null
        ) {
            val params: MutableMap<String, Any?> = HashMap()
            params.putAll(getFunctionParams(miniFunctionInfo))
            params["_PARENT_CONTAINER_UNI_KEY_"] =
                GZLMiniAppTrackUtils.getMiniAppSignalKey(parentMiniAppId)
            functionBasicParamsMap[miniFunctionInfo?.miniProgramId] = params
        }
        functionBasicParamsMap[miniFunctionInfo?.miniProgramId]?.let { trackAllParams.putAll(it) }
        trackAllParams["errorMsg"] = errorMsg
        trackAllParams["source"] = "functional"
        if (isEnabled(LogType.D)) {
            logD("[original](" + GZL_FUNCTION_TRACK_CHECK_FAIL + ") -> " + JSON.toJSONString(trackAllParams))
        }
    }

    /**
     * Takes the raw id rather than a MiniAppInfo and never builds parameters, so without a prior
     * start or event call the log holds only pagePath and time.
     */
    @JvmStatic
    fun end(miniFunctionId: String?, pagePath: String?) {
        // 读取已经存储好的数据
        val trackAllParams: MutableMap<String, Any?> = HashMap()
        functionBasicParamsMap[miniFunctionId]?.let { trackAllParams.putAll(it) }
        // Time is measured from start: a start at 1000 and an end at 1450 log 450. With no
        // recorded start, the fallback 0 makes time the whole current epoch value.
        trackAllParams["pagePath"] = pagePath
        // 计算当前运行时间
        val currentTime = System.currentTimeMillis()
        // 添加time信息
        trackAllParams["time"] = currentTime - (functionStartTimeMap[miniFunctionId] ?: 0L)
        // 打印日志
        if (isEnabled(LogType.D)) {

            logD("[original](" + GZL_FUNCTION_TRACK_END + ") -> " + JSON.toJSONString(trackAllParams))
        }
        // 结束当前运行，删除缓存内容
        functionStartTimeMap.remove(miniFunctionId)
        // After removal, a second end for the same id logs no base parameters and an epoch-sized
        // time.
        functionBasicParamsMap.remove(miniFunctionId)
    }

    /**
     * Builds the base parameters from the app info plus the shared basic parameters. A null
     * miniApp yields only the basic parameters.
     */
    private fun getFunctionParams(miniApp: MiniAppInfo?): MutableMap<String, Any?> {
        val basicParams: Map<String, Any?> = GZLBasicTrackUtils.getBasicParams()
        val map: MutableMap<String, Any?> = HashMap<String, Any?>()
        if (miniApp != null) {
            // Each field is added only when it is non-null, so a missing value leaves its key out
            // rather than storing null.
            if (miniApp.miniProgramId != null) {
                map["appId"] = miniApp.miniProgramId
            }
            if (miniApp.miniProgramName != null) {
                map["appName"] = miniApp.miniProgramName
            }
            if (miniApp.versionCode != null) {
                map["miniAppVersion"] = miniApp.versionCode
            }
            // A new random key is made on each build, so one cached set keeps one key until end
            // clears it.
            map["_CONTAINER_UNI_KEY_"] = GZLBasicTrackUtils.generate16DigitRandomNumber()
        }
        // The basic parameters are put last, so they overwrite any app fields that share a key
        // name.
        map.putAll(basicParams)
        return map
    }
}
