/*
 * A launch step that makes one JS artifact and loads it into the launch's pipeline; the step
 * completes with the artifact once the pipeline has run its scripts.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.pipeline

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer

abstract class LoadJsTask<T : JsArtifact>(container: TaskContainer) : Task<T>(container) {

    val jsPipeline by requiredInput<JsPipeline>()

    abstract fun createArtifact()

    abstract fun getArtifactType(): Class<T>

    protected fun onArtifactCreated(artifact: T) {
        val pipeline = jsPipeline.getOrThrow()
        pipeline.addArtifactListener(artifact, object : JsPipeline.JsArtifactListener {
            override fun onJsArtifactLoaded(artifact: JsArtifact) {
                pipeline.removeArtifactListener(artifact, this)
                @Suppress("UNCHECKED_CAST")
                notifyComplete(artifact as T)
            }
        })
        pipeline.loadJsArtifact(artifact)
    }

    override fun onExecute() {
        createArtifact()
    }
}
