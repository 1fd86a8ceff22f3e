/*
 * A launch step that chooses the JS pipeline the launch's scripts load into; the pipeline is its
 * output for the load steps.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipeline

abstract class JsPipelineProvideTask(container: TaskContainer) : Task<JsPipeline>(container) {

    val jsPipeline by output<JsPipeline>()

    abstract fun provideJsPipeline(): JsPipeline?

    override fun onExecute() {
        val pipeline = provideJsPipeline()
        if (pipeline == null) {
            notifyError(IllegalStateException("No JS pipeline for the launch"))
        } else {
            notifyComplete(pipeline)
        }
    }
}
