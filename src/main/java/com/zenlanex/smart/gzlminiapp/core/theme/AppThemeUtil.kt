/*
 * The container's theme: the host app's theme variables (the "--app-" CSS custom properties of
 * the host's theme adapter, kept by initConfig) and, per mini app, its theme type from its
 * config's darkmode ("dark" 1, "light" 2, else 3: follow the app). INSTANCE is the app's theme;
 * getThemeConfigUtil(appId) gives a mini app's (a new one, following the app, before its config
 * is parsed). Written from its callers (pages, config task, JS cache, SDK init).
 */
package com.zenlanex.smart.gzlminiapp.core.theme

import com.zenlanex.smart.gzlminiapp.core.bean.GZLMiniAppConfig
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.framework.JsFrameworkVersion
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppOpenedCacheDataUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppThemeUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import java.util.concurrent.ConcurrentHashMap

class AppThemeUtil {

    /** 1 dark, 2 light, 3 follows the app (MiniAppThemeUtil.isMiniAppCurrentDark). */
    var miniAppThemeType: Int = THEME_FOLLOW_APP

    val isAppCurrentDark: Boolean
        get() = MiniAppThemeUtil.isMiniAppCurrentDark(miniAppThemeType)

    fun get_B1_Color(): Int = GZLWrapper.get_B1_Color()

    fun get_B1_N1_Color(): Int = GZLWrapper.get_B1_N1_Color()

    fun get_B4_Color(): Int = GZLWrapper.get_B4_Color()

    /** The host's theme variables, read once (initConfig reads them again on a theme change). */
    fun getConfigMap(): Map<String, Any> {
        if (configMap.isEmpty()) initConfig()
        return configMap
    }

    /** The theme variables as CSS declarations ("--app-B1:rgba(...);"). */
    fun getConfigCSSString(): String = getConfigCSSString(getConfigMap())

    companion object {
        const val THEME_DARK = 1
        const val THEME_LIGHT = 2
        const val THEME_FOLLOW_APP = 3

        @JvmField
        val INSTANCE = AppThemeUtil()

        @Volatile
        private var configMap: Map<String, Any> = emptyMap()

        private val miniAppThemes = ConcurrentHashMap<String, AppThemeUtil>()

        @JvmStatic
        fun getThemeConfigUtil(appId: String?): AppThemeUtil {
            if (appId.isNullOrEmpty()) return INSTANCE
            return miniAppThemes.getOrPut(appId) { AppThemeUtil() }
        }

        /** Reads the host's theme variables again (at start and on each theme change). */
        @JvmStatic
        fun initConfig() {
            configMap = HashMap(GZLWrapper.getThemeConfigMap())
        }

        /** Takes the mini app's theme type from its config, kept for its next loading page too. */
        @JvmStatic
        fun initMiniAppTheme(miniAppInfo: MiniAppInfo?, config: GZLMiniAppConfig?, entryCode: String?) {
            val appId = miniAppInfo?.miniProgramId ?: return
            val type = when (config?.darkmode) {
                "dark" -> THEME_DARK
                "light" -> THEME_LIGHT
                else -> THEME_FOLLOW_APP
            }
            getThemeConfigUtil(appId).miniAppThemeType = type
            MiniAppOpenedCacheDataUtil.instance.setMiniAppThemeType(appId, type)
        }

        /** Theme variables go into a page's globals only for a framework that names its version. */
        @JvmStatic
        fun isViewThemeInfoInjectSupported(frameworkInfo: MiniAppFrameworkInfo?): Boolean =
            frameworkInfo?.jssdkVersion?.let { JsFrameworkVersion.parse(it) } != null

        @JvmStatic
        fun getConfigCSSString(map: Map<String, Any>?): String {
            val css = StringBuilder()
            map?.forEach { (key, value) -> css.append(key).append(':').append(value).append(';') }
            return css.toString()
        }
    }
}
