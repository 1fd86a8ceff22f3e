/*
 * Final setup step that reads the mini app, launch parameters, app info, language resource,
 * package, config and optional functional resources from the task inputs. It applies language
 * data, config and info to the MiniApp, then completes with a MiniAppResources bundle built from
 * the same values. prepareMiniApp runs before notifyComplete, so whatever consumes this task's
 * result gets an app that already holds its config and info.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.GZLMiniAppConfig
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLMiniAppI18n
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLPanelI18n
import com.zenlanex.smart.gzlminiapp.core.resource.I18nResource
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppLaunchParams
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppResources

class MiniAppResourcesTask(container: TaskContainer) : Task<MiniAppResources>(container) {

    val miniApp by requiredInput<MiniApp>()
    val launchParams by requiredInput<MiniAppLaunchParams>()
    val miniAppInfo by requiredInput<MiniAppInfo>()
    val miniAppI18n by requiredInput<I18nResource>()
    val miniAppPackage by requiredInput<MiniAppPackage>()
    val miniAppConfig by requiredInput<GZLMiniAppConfig>()

    /**
     * Declared with a nullable type, so the functional resources may be null and are passed into
     * the result bundle as they are.
     */
    val functionalAppResources by requiredInput<FunctionAppResources?>()

    val resources by output<MiniAppResources>()

    override fun onExecute() {
        val app = miniApp.getOrThrow()
        val params = launchParams.getOrThrow()
        val info = miniAppInfo.getOrThrow()
        val i18n = miniAppI18n.getOrThrow()
        val config = miniAppConfig.getOrThrow()
        val appPackage = miniAppPackage.getOrThrow()
        val functionalResources = functionalAppResources.getOrThrow()
        prepareMiniApp(
            app,
            params,
            i18n,
            info,
            config,
        )
        notifyComplete(
            MiniAppResources(
                info,
                i18n,
                appPackage,
                config,
                functionalResources
            )
        )
    }

    private fun prepareMiniApp(
        miniApp: MiniApp,
        launchParams: MiniAppLaunchParams,
        miniAppI18n: I18nResource,
        miniAppInfo: MiniAppInfo,
        miniAppConfig: GZLMiniAppConfig?,
    ) {
        // The language file path is stored only when the app has an extra bundle; with a null
        // bundle this step is skipped without error.
        miniApp.extraBundle?.putString("langFilePath", miniAppI18n.filePath)
        // A device or group id sends the language data to the panel store keyed by that id;
        // otherwise it goes to the mini app store keyed by the launch extra id, which is null when
        // the launch carried no extra info.
        if (miniAppI18n.deviceOrGroupId != null) {
            GZLPanelI18n.setLangData(
                miniAppI18n.data,
                miniAppInfo.miniProgramId,
                miniAppI18n.deviceOrGroupId
            )
        } else {
            GZLMiniAppI18n.setLangData(
                miniAppI18n.data,
                miniAppInfo.miniProgramId,
                launchParams.extraInfo?.extraId
            )
        }
        miniApp.setConfig(miniAppConfig)
        miniApp.setMiniAppInfo(miniAppInfo)
    }
}
