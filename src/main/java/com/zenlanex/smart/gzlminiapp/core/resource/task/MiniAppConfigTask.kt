/*
 * Loads a mini app's config from `app-config.json` in its package directory and, when theming is
 * requested, may swap in the dark variant and settle the config's dark mode. onExecute finds the
 * package directory from the miniAppInfo input, passes it to parseMiniAppConfig, and then either
 * completes the task with the parsed config or reports a ResourceTaskException. The launchParams,
 * miniAppSpec and miniApp inputs are read only on the theming path, so a call with applyTheme
 * false touches none of them.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.GZLMiniAppConfig
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.config.GZLMiniAppConfigManager
import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescription
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppLaunchParams
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import java.io.File

internal class MiniAppConfigTask(container: TaskContainer) : Task<GZLMiniAppConfig>(container),
    Loggable by Tag("MiniAppConfigTask") {
    val applyTheme by requiredInput<Boolean>()
    val launchParams by requiredInput<MiniAppLaunchParams>()
    val miniAppSpec by requiredInput<MiniAppSpec>()
    val miniApp by requiredInput<MiniApp>()
    val miniAppInfo by requiredInput<MiniAppInfo>()
    val miniAppPackage by requiredInput<MiniAppPackage>()

    val miniAppConfig by output<GZLMiniAppConfig>()

    private fun parseMiniAppConfig(
        configDirPath: String,
        miniAppInfo: MiniAppInfo,
        applyTheme: Boolean
    ): GZLMiniAppConfig? {
        // parse default config
        var config =
            GZLMiniAppConfigManager.parseJson(
                "${configDirPath}${File.separator}$DEFAULT_APP_CONFIG",
                miniAppInfo
            )
        // Without theming, the default config is returned as parsed, even if it is null, with no
        // dark-mode resolution and no theme init.
        if (!applyTheme) return config
        val miniProgramId = miniAppInfo.miniProgramId
        val productId = launchParams.getOrThrow().productId
        val entryCode = launchParams.getOrThrow().entryCode
        val pagePath = launchParams.getOrThrow().pagePath
        // The spec is read with getOrNull, so a missing spec just passes a null channelId into the
        // dark-theme decision.
        val channelId = miniAppSpec.getOrNull()?.channelId
        if (config != null) {
            val pair = GZLMiniAppConfigManager.shouldUseDarkTheme(
                miniProgramId,
                productId, channelId, pagePath, miniAppInfo, config
            )
            // The first item of the pair is forced non-null; the second is an optional dark mode
            // string that overrides the computed one below.
            val useDarkConfig = pair.first!!
            val darkModeFromNative = pair.second
            if (useDarkConfig) {
                val darkConfig = GZLMiniAppConfigManager.parseJson(
                    "${configDirPath}${File.separator}${DARK_APP_CONFIG}",
                    miniAppInfo
                )
                // If the dark file is missing or fails to parse, the default config is kept, yet
                // its darkmode still becomes "dark" because useDarkConfig stays true.
                if (darkConfig != null) {
                    config = darkConfig
                }
            }
            // A non-empty native value wins; otherwise darkmode follows the decision, so a true
            // useDarkConfig with a null second item gives "dark".
            if (darkModeFromNative.isNullOrEmpty()) {
                config.darkmode = if(useDarkConfig) "dark" else "light"
            } else {
                config.darkmode = darkModeFromNative
            }

            // The app hears the outcome only when the miniApp input is present; a null config
            // skips this whole block.
            miniApp.getOrNull()?.onDarkModeResolved(useDarkConfig)
        }

        // parse theme
        AppThemeUtil.initMiniAppTheme(miniAppInfo, config, entryCode)

        return config
    }

    override fun onExecute() {
        val miniAppInfo = miniAppInfo.getOrThrow()
        val miniAppPkgDirPath = GZLMiniAppPackage.getMiniAppPackageDirPath(miniAppInfo)
        // Without a package directory there is nothing to read, so the task fails with the same
        // error code as a parse failure.
        if (miniAppPkgDirPath.isNullOrEmpty()) {
            val message = "MiniApp package dir path is empty, cannot parse config"
            if (isEnabled(LogType.E)) {
                logE(message)
            }
            notifyError(
                ResourceTaskException(
                    MiniAppErrorDescription(10023), message
                )
            )
            return
        }

        // A null result here means parseJson failed on the default file, which is the only case
        // that reaches the error below.
        val miniAppConfig = parseMiniAppConfig(miniAppPkgDirPath, miniAppInfo, applyTheme.getOrThrow())
        if (miniAppConfig != null) {
            notifyComplete(miniAppConfig)
            return
        }
        val message = "Failed to parse app-config.json from path: $miniAppPkgDirPath"
        if (isEnabled(LogType.E)) {
            logE(message)
        }
        notifyError(
            ResourceTaskException(
                MiniAppErrorDescription(10023), message
            )
        )
    }

    companion object {
        // config
        private const val DEFAULT_APP_CONFIG = "app-config.json"
        /**
         * The dark file is looked up in the same directory as the default file.
         */
        private const val DARK_APP_CONFIG = "app-config.dark.json"
    }
}
