/*
 * The launch step that makes sure the pipeline's logic layer runs: its V8 runtime, created with the
 * pipeline on its JS thread with the console and the native bridge registered, is checked there.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescription
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipeline
import com.zenlanex.smart.gzlminiapp.core.resource.task.ResourceTaskException

class InitializeJsEnvTask(container: TaskContainer) : Task<Unit>(container) {
    val jsPipeline by requiredInput<JsPipeline>()

    override fun onExecute() {
        val pipeline = jsPipeline.getOrThrow()
        pipeline.runInJsThread {
            if (pipeline.getJsEnvironment().runtime() != null) {
                notifyComplete(Unit)
            } else {
                notifyError(ResourceTaskException(MiniAppErrorDescription(10012), "The logic layer's runtime is not running"))
            }
        }
    }
}
