/*
 * Task that creates a new KitJsArtifact on each createArtifact call and reports KitJsArtifact as
 * the type of artifact it produces.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.LoadJsTask

class LoadJsKitTask(container: TaskContainer) : LoadJsTask<KitJsArtifact>(container) {
    override fun createArtifact() {
        onArtifactCreated(KitJsArtifact())
    }

    override fun getArtifactType(): Class<KitJsArtifact> {
        return KitJsArtifact::class.java
    }
}
