/*
 * Task that creates a new LynxExtJsArtifact on each createArtifact call and reports
 * LynxExtJsArtifact as the type of artifact it produces.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.LoadJsTask

class LoadJsLynxExtTask(container: TaskContainer) : LoadJsTask<LynxExtJsArtifact>(container) {
    override fun createArtifact() {
        onArtifactCreated(LynxExtJsArtifact())
    }

    override fun getArtifactType(): Class<LynxExtJsArtifact> {
        return LynxExtJsArtifact::class.java
    }
}
