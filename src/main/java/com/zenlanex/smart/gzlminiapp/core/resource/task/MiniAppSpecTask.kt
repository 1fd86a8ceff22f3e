/*
 * The launch step that names the mini app to open: the launch's own id, else the one its entry code
 * maps to in the kept code config (as the legacy launch reads it), with the launch's version,
 * channel, page path and experience code. The named mini app is then the manager's running one, no
 * longer preparing, as the legacy launch's code config check makes it.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.codeconfig.GZLCodeConfig
import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescription
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppLaunchParams

class MiniAppSpecTask(container: TaskContainer) : Task<MiniAppSpec>(container) {
    val launchParams by requiredInput<MiniAppLaunchParams>()
    val miniApp by requiredInput<MiniApp>()
    val miniAppSpec by output<MiniAppSpec>()

    override fun onExecute() {
        val params = launchParams.getOrThrow()
        val codeConfig = params.entryCode?.let { GZLCodeConfig.getLocalConfigInfo(it) }
        val miniAppId = params.miniAppId?.takeIf { it.isNotEmpty() } ?: codeConfig?.miniprogramId
        if (miniAppId.isNullOrEmpty()) {
            notifyError(ResourceTaskException(MiniAppErrorDescription(10002), "No mini app for entry code ${params.entryCode}"))
            return
        }
        val app = miniApp.getOrThrow()
        app.miniAppId = miniAppId
        GZLMiniAppManager.getInstance().addMiniApp(miniAppId, app.extraId, app)
        GZLMiniAppManager.getInstance().setMiniAppPrepared(params.miniAppId, params.extraId, params.entryCode)
        notifyComplete(
            MiniAppSpec(
                miniAppId = miniAppId,
                miniAppVersion = params.specificMiniAppVersion,
                entryCode = params.entryCode,
                channelId = params.channelId ?: codeConfig?.channelId,
                pagePath = params.pagePath ?: codeConfig?.miniprogramPath,
                experienceCode = params.experienceCodeToken
            )
        )
    }
}
