/*
 * Assembles GzlConstants sets for four host contexts: preload, a V8 runtime, a WebView page and a
 * widget. It also builds a separate app-info set for V8. Each builder reads the shared
 * GZLConstantEnv singleton and falls back to a freshly built DeviceInfo, SafeInsets or SystemInfo
 * when the environment returns null. The results are chained onto a new GzlConstants. The object
 * keeps no state, so every call reads the environment and the tracking utilities anew.
 */
package com.zenlanex.smart.gzlminiapp.core.constant

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.env.DeviceInfo
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv
import com.zenlanex.smart.gzlminiapp.core.env.SafeInsets
import com.zenlanex.smart.gzlminiapp.core.env.SystemInfo
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils
import com.zenlanex.smart.gzlminiapp.core.track.GZLWidgetTrackUtils
import com.zenlanex.smart.gzlminiapp.core.utils.DeviceUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

/**
 * GZL 小程序 GzlConstants 构建器。
 */
object GzlConstantsBuilder {

    /**
     * Preload has no mini-app id, so system info is requested for null and no env, start, page or
     * theme data is added. isPreload is set to true here, while buildAppInfoForV8 sets it to
     * false.
     */
    @JvmStatic
    fun buildForPreload(): GzlConstants {
        val env = GZLConstantEnv.getInstance()
        // Cached device info is preferred, and a new DeviceInfo is built from the application only
        // when the environment returns null. Safe insets and system info below use the same
        // fallback.
        val deviceInfo = env.getDeviceInfo() ?: DeviceInfo(GZLMiniAppUtil.getApplication())
        val safeInsets = env.getSafeInsets() ?: SafeInsets()
        return GzlConstants()
            .setDeviceInfo(deviceInfo, GZLWrapper.getDeviceId() ?: "")
            .setSafeInsets(safeInsets)
            .setSystemInfo(env.getSystemInfo(null) ?: SystemInfo(GZLMiniAppUtil.getApplication()),
                GZLMiniAppVersion.getContainerVersion(), GZLWrapper.getRegionCode())
            .setGlobalConfig(GZLGlobalConfig.getGlobalConfigJs())
            .set("isPreload", true)
    }

    @JvmStatic
    @JvmOverloads
    fun buildForV8(
        miniAppId: String?,
        themeMap: Map<String, Any>?,
        onIde: Boolean,
        referrer: String? = null
    ): GzlConstants {
        val env = GZLConstantEnv.getInstance()
        val deviceInfo = env.getDeviceInfo() ?: DeviceInfo(GZLMiniAppUtil.getApplication())
        val safeInsets = env.getSafeInsets() ?: SafeInsets()
        return GzlConstants()
            .setDeviceInfo(deviceInfo, GZLWrapper.getDeviceId() ?: "")
            .setSafeInsets(safeInsets)
            .setSystemInfo(env.getSystemInfo(miniAppId) ?: SystemInfo(GZLMiniAppUtil.getApplication()),
                GZLMiniAppVersion.getContainerVersion(), GZLWrapper.getRegionCode())
            .setEnv("web", if (GZLMiniAppUtil.isAppDebug()) "debug" else "release", onIde, env.getDevType())
            .setStartInfo(
                GZLMiniAppTrackUtils.getMiniAppStartTimeMap(miniAppId),
                DeviceUtil.getLevel(GZLMiniAppUtil.getApplication()).getName(),
                if (GZLMiniAppTrackUtils.getMiniAppHasCache(miniAppId)) "cached" else "uncached",
                GZLMiniAppTrackUtils.getMiniAppPreProcessTime(miniAppId)
            )
            .setPageInfo(referrer)
            .setThemeInfo(themeMap)
            .setGlobalConfig(GZLGlobalConfig.getGlobalConfigJs())
            .set("debugLangOn", GZLWrapper.isDebugOpen())
    }

    /**
     * Sets the same fields as buildForV8, but device info comes from getDeviceInfoNew, which also
     * receives isFullScreen and the MiniApp, and it is passed with isLynx set to false. A null
     * miniApp gives a null id to every lookup.
     */
    @JvmStatic
    @JvmOverloads
    fun buildForWebView(
        miniApp: MiniApp?,
        isFullScreen: Boolean,
        themeMap: Map<String, Any>?,
        onIde: Boolean,
        referrer: String? = null
    ): GzlConstants {
        val miniAppId = miniApp?.miniAppId
        val env = GZLConstantEnv.getInstance()
        val deviceInfo = env.getDeviceInfoNew(GZLMiniAppUtil.getApplication(), isFullScreen, miniApp)
        val safeInsets = env.getSafeInsets() ?: SafeInsets()
        return GzlConstants()
            .setDeviceInfo(deviceInfo, GZLWrapper.getDeviceId())
            .setSafeInsets(safeInsets)
            .setSystemInfo(env.getSystemInfo(miniAppId) ?: SystemInfo(GZLMiniAppUtil.getApplication()),
                GZLMiniAppVersion.getContainerVersion(), GZLWrapper.getRegionCode())
            .setEnv("web", if (GZLMiniAppUtil.isAppDebug()) "debug" else "release", onIde, env.getDevType())
            .setStartInfo(
                GZLMiniAppTrackUtils.getMiniAppStartTimeMap(miniAppId),
                DeviceUtil.getLevel(GZLMiniAppUtil.getApplication()).getName(),
                if (GZLMiniAppTrackUtils.getMiniAppHasCache(miniAppId)) "cached" else "uncached",
                GZLMiniAppTrackUtils.getMiniAppPreProcessTime(miniAppId)
            )
            .setPageInfo(referrer)
            .setThemeInfo(themeMap)
            .setGlobalConfig(GZLGlobalConfig.getGlobalConfigJs())
            .set("debugLangOn", GZLWrapper.isDebugOpen())
    }

    /**
     * Takes the caller's DeviceInfo plus the view's width and height, and adds no safe insets,
     * page, theme or global config. Start time and cache state come from the widget tracker keyed
     * by widgetId, while the preprocess time is always 0 and onIde always false.
     */
    @JvmStatic
    fun buildForWidget(deviceInfo: DeviceInfo, viewWidth: Int, viewHeight: Int, widgetId: String): GzlConstants {
        val env = GZLConstantEnv.getInstance()
        return GzlConstants()
            .setDeviceInfo(deviceInfo, GZLWrapper.getDeviceId() ?: "", viewWidth, viewHeight)
            .setSystemInfo(env.getSystemInfo(null) ?: SystemInfo(GZLMiniAppUtil.getApplication()),
                GZLMiniAppVersion.getContainerVersion(), GZLWrapper.getRegionCode())
            .setEnv("web", if (GZLMiniAppUtil.isAppDebug()) "debug" else "release", false, env.getDevType())
            .setStartInfo(
                GZLWidgetTrackUtils.getWidgetStartTime(widgetId),
                DeviceUtil.getLevel(GZLMiniAppUtil.getApplication()).getName(),
                if (GZLWidgetTrackUtils.getWidgetHasCache(widgetId)) "cached" else "uncached",
                0L
            )
            .set("debugLangOn", GZLWrapper.isDebugOpen())
    }

    /**
     * Holds only the MiniAppInfo, the rateOn flag and isPreload set to false.
     */
    @JvmStatic
    fun buildAppInfoForV8(info: MiniAppInfo, rateOn: Boolean): GzlConstants {
        return GzlConstants()
            .setAppInfo(info)
            .set("rateOn", rateOn)
            .set("isPreload", false)
    }
}
