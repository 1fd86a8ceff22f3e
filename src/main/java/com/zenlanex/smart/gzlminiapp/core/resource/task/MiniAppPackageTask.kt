/*
 * Loads the mini app package for a launch. It reads the launch parameters and app info, picks a
 * resource policy, and asks MiniAppResourceManager for the package. The answer comes back through
 * a callback, so onExecute returns before the task finishes. Success completes the task with a
 * MiniAppPackage built from the artifact's directory; an error or a cancel both end it through
 * notifyError.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.arch.task.TaskException
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppLaunchParams
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.resource.manage.MiniAppPackArtifact
import com.zenlanex.smart.gzlminiapp.core.resource.manage.MiniAppPackKey
import com.zenlanex.smart.gzlminiapp.core.resource.manage.MiniAppResourceManager
import com.zenlanex.smart.gzlminiapp.core.resource.manage.ResourceJob
import com.zenlanex.smart.gzlminiapp.core.resource.manage.ResourcePolicy

/**
 * 包任务
 * 加载小程序包
 */
internal class MiniAppPackageTask(container: TaskContainer) : Task<MiniAppPackage>(container) {

    val launchParams: Input<MiniAppLaunchParams> by requiredInput()
    val miniAppInfo: Input<MiniAppInfo> by requiredInput()
    val miniAppPackage: Output<MiniAppPackage> by output()

    override fun onExecute() {

        val params = launchParams.getOrThrow()
        val info = miniAppInfo.getOrThrow()

        // Order matters: a non-empty channelId with ignoreAiPtChannelCache wins even when an
        // experience token is set, so channelId "c1", the flag true and a token give
        // FORCE_REQUEST. An empty or null channelId falls through to the token check.
        val policy = when {
            !params.channelId.isNullOrEmpty() && params.ignoreAiPtChannelCache -> ResourcePolicy.FORCE_REQUEST
            params.experienceCodeToken != null -> ResourcePolicy.CACHE_FIRST
            else -> ResourcePolicy.CACHE_FIRST_AND_REQUEST
        }

        // The key's second field records only whether an experience token exists, and a missing
        // pagePath is passed as an empty string.
        MiniAppResourceManager.fetchMiniAppPackage(
            key = MiniAppPackKey(info, params.experienceCodeToken != null, params.pagePath ?: "", params.channelId),
            callback = object : ResourceJob.Callback<MiniAppPackArtifact> {
                override fun onSuccess(result: MiniAppPackArtifact) {
                    notifyComplete(MiniAppPackage(result.packageDir))
                }

                override fun onError(error: Throwable) {
                    notifyError(error)
                }

                override fun onCanceled() {
                    notifyError(TaskException("MiniAppPackageTask was canceled"))
                }
            },
            policy = policy
        )
    }
}
