/*
 * The launch step that brings the mini app's platform config (its theme and container settings) up
 * to date from the cloud, as the legacy preload does; a kept config lets the launch go on at once.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.platformconfig.PlatformConfigServiceImpl
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppLaunchParams
import com.zenlanex.smart.gzlminiapp.open.api.platformconfig.OnPlatformConfigGetListener

class MiniAppCloudConfigTask(container: TaskContainer) : Task<Boolean>(container) {
    val launchParams by requiredInput<MiniAppLaunchParams>()
    val miniAppSpec by requiredInput<MiniAppSpec>()

    override fun onExecute() {
        val spec = miniAppSpec.getOrThrow()
        val hasCache = PlatformConfigServiceImpl().getAndUpdatePlatformConfig(
            spec.miniAppId, spec.channelId, false, false, launchParams.getOrThrow().productId,
            object : OnPlatformConfigGetListener {
                override fun onSuccess(hasCache: Boolean) {
                    notifyComplete(true)
                }

                override fun onError(hasCache: Boolean) {
                    notifyComplete(hasCache)
                }
            })
        if (hasCache) notifyComplete(true)
    }
}
