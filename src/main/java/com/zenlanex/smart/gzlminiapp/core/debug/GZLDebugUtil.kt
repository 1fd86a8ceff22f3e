package com.zenlanex.smart.gzlminiapp.core.debug

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSEngineType
import com.zenlanex.smart.gzlminiapp.core.db.GZLMMKVManager

/**
 * The container's debug switches, kept in its store: mini apps under IDE debugging, a debug
 * framework (its URL and version), a container version to report, the engine to use, debug scripts
 * to inject, preview switches per mini app, and overrides of the gray-release rules (null: the rule
 * decides).
 */
object GZLDebugUtil {
    private const val KEY_JSSDK_URL = "debug_jssdk_url"
    private const val KEY_JSSDK_VERSION = "debug_jssdk_version"
    private const val KEY_CONTAINER_VERSION = "debug_container_version"
    private const val KEY_JS_ENGINE = "debug_js_engine"
    private const val KEY_INJECT_DEBUG_JS = "debug_inject_js"
    private const val KEY_DEBUG_JS = "debug_js_list"
    private const val KEY_SCAN_URL = "debug_scan_url"
    private const val KEY_PRE_CHANGE = "debug_pre_change_"
    private const val KEY_USE_RAW_DATA_CHANNEL = "debug_use_raw_data_channel"
    private const val KEY_USE_NEW_LAUNCHER = "debug_use_new_launcher"
    private const val KEY_USE_API_MANAGER_V2 = "debug_use_api_manager_v2"
    private const val KEY_VIEW_INJECT_PARALLEL = "debug_view_inject_parallel"
    private const val KEY_JS_FRAMEWORK_EAGER_INIT = "debug_js_framework_eager_init"
    private const val KEY_DEBUG_SERVER_ENABLED = "debug_server_enabled"

    /** A script injected into the logic layer while debug scripts are on. */
    class DebugJsInfo {
        @JvmField
        var jsContent: String? = null
    }

    /** Whether some mini app is under IDE debugging. */
    @JvmField
    var isIDEDebug = false

    private val ideDebugIds = mutableSetOf<String>()

    fun isIDEDebug(miniAppId: String?): Boolean = synchronized(ideDebugIds) { miniAppId in ideDebugIds }

    @JvmStatic
    fun setIDEDebug(miniAppId: String?, debug: Boolean) {
        synchronized(ideDebugIds) {
            if (miniAppId != null) {
                if (debug) ideDebugIds += miniAppId else ideDebugIds -= miniAppId
            }
            isIDEDebug = ideDebugIds.isNotEmpty()
        }
    }

    private fun optBoolean(key: String): Boolean? =
        if (GZLMMKVManager.contains(key)) GZLMMKVManager.getBoolean(key) else null

    /** Keeps a switch of the dev tools; null removes it, so the rule decides again. */
    private fun optSet(key: String, value: Boolean?) {
        if (value == null) GZLMMKVManager.remove(key) else GZLMMKVManager.set(key, value)
    }

    private fun optSet(key: String, value: String?) {
        if (value.isNullOrEmpty()) GZLMMKVManager.remove(key) else GZLMMKVManager.set(key, value)
    }

    @JvmStatic
    fun setPreChange(id: String, goPre: Boolean) = GZLMMKVManager.set(KEY_PRE_CHANGE + id, goPre)

    @JvmStatic
    fun setJssdkInfo(url: String?, version: String?) {
        optSet(KEY_JSSDK_URL, url)
        optSet(KEY_JSSDK_VERSION, version)
    }

    @JvmStatic
    fun setContainerVersion(version: String?) = optSet(KEY_CONTAINER_VERSION, version)

    @JvmStatic
    fun setUseNewLauncher(use: Boolean?) = optSet(KEY_USE_NEW_LAUNCHER, use)

    @JvmStatic
    fun setJsFrameworkEagerInit(eager: Boolean?) = optSet(KEY_JS_FRAMEWORK_EAGER_INIT, eager)

    @JvmStatic
    fun setUseRawDataChannel(use: Boolean?) = optSet(KEY_USE_RAW_DATA_CHANNEL, use)

    @JvmStatic
    fun isDebugServerEnabled(): Boolean = GZLMMKVManager.getBoolean(KEY_DEBUG_SERVER_ENABLED, false)

    @JvmStatic
    fun setDebugServerEnabled(enabled: Boolean) = GZLMMKVManager.set(KEY_DEBUG_SERVER_ENABLED, enabled)

    /** Removes the dev tools' settings: the framework, container version, switches and previews. */
    @JvmStatic
    fun clearDToolsSettings(preChangeIds: Collection<String>) {
        listOf(KEY_JSSDK_URL, KEY_JSSDK_VERSION, KEY_CONTAINER_VERSION, KEY_USE_NEW_LAUNCHER,
            KEY_JS_FRAMEWORK_EAGER_INIT, KEY_USE_RAW_DATA_CHANNEL, KEY_DEBUG_SERVER_ENABLED)
            .forEach { GZLMMKVManager.remove(it) }
        preChangeIds.forEach { GZLMMKVManager.remove(KEY_PRE_CHANGE + it) }
    }

    /** Whether the mini app (by id or entry code) is switched to its preview; null if never set. */
    @JvmStatic
    fun isPreChange(id: String?): Boolean? = id?.let { optBoolean(KEY_PRE_CHANGE + it) }

    @JvmStatic
    fun getJssdkUrlString(): String? = GZLMMKVManager.getString(KEY_JSSDK_URL)

    @JvmStatic
    fun getJssdkVersion(): String? = GZLMMKVManager.getString(KEY_JSSDK_VERSION)

    @JvmStatic
    fun getContainerVersion(): String? = GZLMMKVManager.getString(KEY_CONTAINER_VERSION)

    @JvmStatic
    fun getJSEngine(): JSEngineType = GZLMMKVManager.getString(KEY_JS_ENGINE)
        ?.let { name -> JSEngineType.values().firstOrNull { it.name == name } } ?: JSEngineType.NONE

    @JvmStatic
    fun isInjectDebugJS(): Boolean = GZLMMKVManager.getBoolean(KEY_INJECT_DEBUG_JS, false)

    @JvmStatic
    fun setDebugInjectJS(inject: Boolean) = GZLMMKVManager.set(KEY_INJECT_DEBUG_JS, inject)

    @JvmStatic
    fun getDebugJS(): List<DebugJsInfo>? =
        GZLMMKVManager.getString(KEY_DEBUG_JS)?.let { JSON.parseArray(it, DebugJsInfo::class.java) }

    @JvmStatic
    fun getScanUrl(): String? = GZLMMKVManager.getString(KEY_SCAN_URL)

    @JvmStatic
    fun setScanUrl(url: String) = GZLMMKVManager.set(KEY_SCAN_URL, url)

    /** The debug settings in force, a line each, for the info pages. */
    @JvmStatic
    fun getDToolsInfo(): String = buildString {
        getJssdkUrlString()?.let { append("Debug JSSDK: ").append(it).append('\n') }
        getContainerVersion()?.let { append("Debug container: ").append(it).append('\n') }
        if (getJSEngine() != JSEngineType.NONE) append("JS engine: ").append(getJSEngine().name).append('\n')
    }

    @JvmStatic
    fun useRawDataChannel(): Boolean? = optBoolean(KEY_USE_RAW_DATA_CHANNEL)

    @JvmStatic
    fun useNewLauncher(): Boolean? = optBoolean(KEY_USE_NEW_LAUNCHER)

    @JvmStatic
    fun useApiManagerV2(): Boolean? = optBoolean(KEY_USE_API_MANAGER_V2)

    @JvmStatic
    fun isViewInjectParallel(): Boolean? = optBoolean(KEY_VIEW_INJECT_PARALLEL)

    @JvmStatic
    fun isJsFrameworkEagerInit(): Boolean? = optBoolean(KEY_JS_FRAMEWORK_EAGER_INIT)
}
