/*
 * Task that passes the JsSetupArtifact singleton to onArtifactCreated, so every run shares one
 * artifact, and reports its class as the type.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.LoadJsTask

class LoadJsSetupTask(container: TaskContainer) : LoadJsTask<JsSetupArtifact>(container) {
    override fun createArtifact() {
        onArtifactCreated(JsSetupArtifact)
    }

    override fun getArtifactType(): Class<JsSetupArtifact> {
        return JsSetupArtifact::class.java
    }
}
