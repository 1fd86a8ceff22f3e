/*
 * Task that hands NativeJsBridgeArtifact itself to onArtifactCreated rather than a new instance,
 * and reports that same class as its artifact type.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.LoadJsTask

class LoadJsBridgeTask(container: TaskContainer) : LoadJsTask<NativeJsBridgeArtifact>(container) {
    override fun createArtifact() {
        onArtifactCreated(NativeJsBridgeArtifact)
    }

    override fun getArtifactType(): Class<NativeJsBridgeArtifact> {
        return NativeJsBridgeArtifact::class.java
    }
}
