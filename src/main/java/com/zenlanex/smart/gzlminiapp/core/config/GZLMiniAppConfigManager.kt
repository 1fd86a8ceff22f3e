/*
 * A mini app's app config (app-config.json, and app-config.dark.json for the dark theme) in its
 * package folder: whether it is there, its parsed form, which of the two a page uses, and whether a
 * widget package's config is there. In no file; written from the package jobs, the config task,
 * the function app step and the widget package check.
 */
package com.zenlanex.smart.gzlminiapp.core.config

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.GZLMiniAppConfig
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil
import com.zenlanex.smart.gzlminiapp.widget.config.SyneRelConfigManager
import com.zenlanex.smart.gzlminiapp.widget.util.SyneRelUtil
import java.io.File

object GZLMiniAppConfigManager {
    private const val APP_CONFIG = "app-config.json"
    private const val DARK_APP_CONFIG = "app-config.dark.json"

    /** The config file of a package folder; the dark one when the mini app shows dark and has it. */
    @JvmStatic
    fun getConfigPath(resourceDir: String, miniApp: MiniApp?): String {
        val dark = File(resourceDir, DARK_APP_CONFIG)
        if (miniApp != null && AppThemeUtil.getThemeConfigUtil(miniApp.miniAppId).isAppCurrentDark && dark.isFile) {
            return dark.path
        }
        return File(resourceDir, APP_CONFIG).path
    }

    /** Whether the mini app's package (the one its page is in) holds its app config. */
    @JvmStatic
    fun isExistConfig(info: MiniAppInfo?, pagePath: String?): Boolean {
        if (info == null) return false
        return File(GZLMiniAppPackage.getMiniAppPackageDirPath(info), APP_CONFIG).isFile
    }

    /** Whether the mini app's widget package holds its widget config. */
    @JvmStatic
    fun isExistSyneRelConfig(info: MiniAppInfo?): Boolean {
        if (info == null) return false
        val dir = GZLSandboxMiniApp.getInstance().getSyneRelResourceDir(info)
        return SyneRelUtil.isWidgetPacExist(dir) && File(dir, SyneRelConfigManager.WIDGET_CONFIG_JSON_NAME).isFile
    }

    /** The app config read from a file; null when it is missing or does not parse. */
    @JvmStatic
    fun parseJson(path: String, info: MiniAppInfo?): GZLMiniAppConfig? {
        val file = File(path)
        if (!file.isFile) return null
        return runCatching { JSON.parseObject(file.readText(), GZLMiniAppConfig::class.java) }.getOrNull()
    }

    /**
     * Whether a page uses the dark config: the config's "darkmode" names "dark", or follows the app
     * ("auto") while the app shows dark; the second value is the theme the host gives ("dark" or
     * "light") when the config follows it, else null.
     */
    @JvmStatic
    fun shouldUseDarkTheme(
        miniAppId: String?,
        productId: String?,
        channelId: String?,
        pagePath: String?,
        info: MiniAppInfo?,
        config: GZLMiniAppConfig
    ): Pair<Boolean?, String?> {
        val appDark = AppThemeUtil.getThemeConfigUtil(miniAppId).isAppCurrentDark
        return when (config.darkmode) {
            "dark" -> Pair(true, null)
            "auto" -> Pair(appDark, if (appDark) "dark" else "light")
            else -> Pair(false, null)
        }
    }
}
