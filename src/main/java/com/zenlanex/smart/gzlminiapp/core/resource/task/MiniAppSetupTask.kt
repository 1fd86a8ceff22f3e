/*
 * Configures a mini app from its task inputs and reports that it is ready: it stores the language
 * file path, loads language data, sets config and info on the MiniApp, records a resource-ready
 * tracking event, and completes with Unit. The language handling matches MiniAppResourcesTask, but
 * info is applied through setMiniAppNoInject and no resources bundle is produced.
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
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils

class MiniAppSetupTask(container: TaskContainer) : Task<Unit>(container) {
    val launchParams by requiredInput<MiniAppLaunchParams>()
    val miniApp by requiredInput<MiniApp>()
    val miniAppInfo by requiredInput<MiniAppInfo>()
    val miniAppI18n by requiredInput<I18nResource>()
    val miniAppConfig by requiredInput<GZLMiniAppConfig>()

    override fun onExecute() {
        val params = launchParams.getOrThrow()
        val app = miniApp.getOrThrow()
        val info = miniAppInfo.getOrThrow()
        val i18n = miniAppI18n.getOrThrow()
        val config = miniAppConfig.getOrThrow()
        app.extraBundle?.putString("langFilePath", i18n.filePath)
        // With a device or group id the panel language store is used; otherwise the mini app store
        // is keyed by the launch extra id, null without extra info.
        if (i18n.deviceOrGroupId != null) {
            GZLPanelI18n.setLangData(
                i18n.data,
                info.miniProgramId,
                i18n.deviceOrGroupId
            )
        } else {
            GZLMiniAppI18n.setLangData(
                i18n.data,
                info.miniProgramId,
                params.extraInfo?.extraId
            )
        }
        app.setConfig(config)
        app.setMiniAppNoInject(info)
        // The tracking event fires only after config and info are set, just before completion.
        GZLMiniAppTrackUtils.miniAppResourceReady(info.miniProgramId)
        notifyComplete(Unit)
    }

}
