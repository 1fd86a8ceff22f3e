/*
 * The launch step that names the mini app to open: the launch's own id, else the one its entry code
 * maps to in the code config (the kept one, else the cloud's, as the legacy launch's code config
 * check reads it), with the launch's version, channel, page path and experience code. The named
 * mini app is then the manager's running one, no longer preparing, as that check makes it.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.CodeConfigInfo
import com.zenlanex.smart.gzlminiapp.core.codeconfig.GZLCodeConfig
import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescription
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppLaunchParams

class MiniAppSpecTask(container: TaskContainer) : Task<MiniAppSpec>(container) {
    val launchParams by requiredInput<MiniAppLaunchParams>()
    val miniApp by requiredInput<MiniApp>()
    val miniAppSpec by output<MiniAppSpec>()

    override fun onExecute() {
        val params = launchParams.getOrThrow()
        val entryCode = params.entryCode
        if (!params.miniAppId.isNullOrEmpty() || entryCode.isNullOrEmpty()) {
            complete(params, null)
            return
        }
        GZLCodeConfig.getConfigByCodeAsync(entryCode) { result -> complete(params, result?.data) }
    }

    private fun complete(params: MiniAppLaunchParams, codeConfig: CodeConfigInfo?) {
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
                channelId = params.channelId?.takeIf { it.isNotEmpty() } ?: codeConfig?.channelId,
                pagePath = params.pagePath ?: codeConfig?.miniprogramPath,
                experienceCode = params.experienceCodeToken
            )
        )
    }
}
