/*
 * Task that creates a new CommonJsArtifact on each createArtifact call and reports
 * CommonJsArtifact as the type of artifact it produces.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.LoadJsTask

class LoadJsCommonTask(container: TaskContainer) : LoadJsTask<CommonJsArtifact>(container) {
    override fun createArtifact() {
        onArtifactCreated(CommonJsArtifact())
    }

    override fun getArtifactType(): Class<CommonJsArtifact> {
        return CommonJsArtifact::class.java
    }
}
