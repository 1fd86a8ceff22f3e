/*
 * Creates the view-id artifact for the JS load pipeline from the required launch parameters. The
 * id is the initial page id from the launch parameters when it is set, otherwise one more than the
 * current mini app count.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.constant.GZLConstants
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.LoadJsTask
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppLaunchParams

class LoadJsViewIdTask(
    container: TaskContainer
) : LoadJsTask<ViewIdJsArtifact>(container) {
    val launchParams: Task.Input<MiniAppLaunchParams> by requiredInput<MiniAppLaunchParams>()

    override fun getArtifactType(): Class<ViewIdJsArtifact> {
        return ViewIdJsArtifact::class.java
    }

    override fun createArtifact() {
        onArtifactCreated(ViewIdJsArtifact(getNextWebViewId()))
    }

    private fun getNextWebViewId(): Int {
        // getOrThrow throws if the launch parameters were never supplied. For example, with no
        // page id and a count of 3 the artifact gets id 4.
        return launchParams.getOrThrow().initialPageId ?: (GZLConstants.miniAppCount + 1)
    }
}
