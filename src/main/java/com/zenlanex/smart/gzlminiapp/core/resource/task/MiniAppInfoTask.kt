/*
 * The launch step that fetches the mini app's info (its version, package links and pages) from the
 * cloud for the launch's id, channel, product and path, as the legacy launch does.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.arch.task.TaskException
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppLaunchParams
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil

/**
 * Runs the cloud request on a pool thread, so onExecute returns at once and the step ends later
 * from that thread. The request takes the mini app's id, extra id and JS SDK version, plus the
 * launch's product and page path. A result that succeeded and carries data completes the step with
 * that info; any other result fails it.
 */
class MiniAppInfoTask(container: TaskContainer) : Task<MiniAppInfo>(container) {
    val miniApp by requiredInput<MiniApp>()
    val launchParams by requiredInput<MiniAppLaunchParams>()
    val entryCode by requiredInput<String?>()
    val miniAppInfo by output<MiniAppInfo>()

    override fun onExecute() {
        val app = miniApp.getOrThrow()
        val params = launchParams.getOrThrow()
        ThreadPoolManager.execute {
            val result = GZLMiniAppPackage.requestMiniAppInfo(
                null, app.miniAppId, params.channelId ?: app.channelId, params.productId,
                GZLMiniAppUtil.getJsSdkVersion(app), params.pagePath, app.extraId
            )
            val info = result.data
            // A success with no data still fails the step.
            if (result.isSuccess && info != null) {
                notifyComplete(info)
            } else {
                // The code and message are printed as they are, so a missing one shows as "null".
                notifyError(TaskException("mini app info not fetched: ${result.errorCode} ${result.errorMessage}"))
            }
        }
    }
}
