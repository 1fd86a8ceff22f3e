/*
 * The launch step that fetches the mini app's info (its version, package links and pages) from the
 * cloud for the named mini app and the JS framework it will run on, as the legacy launch does.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescription
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppLaunchParams
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager

class MiniAppInfoNewTask(container: TaskContainer) : Task<MiniAppInfo>(container) {
    val launchParams by requiredInput<MiniAppLaunchParams>()
    val miniAppSpec by requiredInput<MiniAppSpec>()
    val frameworkInfo by requiredInput<MiniAppFrameworkInfo>()
    val miniAppInfo by output<MiniAppInfo>()

    override fun onExecute() {
        val params = launchParams.getOrThrow()
        val spec = miniAppSpec.getOrThrow()
        val framework = frameworkInfo.getOrThrow()
        ThreadPoolManager.execute {
            val result = GZLMiniAppPackage.requestMiniAppInfo(
                null, spec.miniAppId, spec.channelId, params.productId,
                framework.jssdkVersion, spec.pagePath, params.extraId
            )
            val info = result.data
            if (result.isSuccess && info != null) {
                notifyComplete(info)
            } else {
                // A numeric code is the launch's error code; otherwise the cloud's message is shown.
                val code = result.errorCode?.toIntOrNull()
                notifyError(
                    if (code != null) ResourceTaskException(MiniAppErrorDescription(code, result.errorMessage), result.errorMessage)
                    else ResourceTaskException(result.errorMessage ?: "Mini app info not fetched: ${result.errorCode}")
                )
            }
        }
    }
}
