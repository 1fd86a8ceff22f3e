/*
 * Supplies a JS pipeline received as this task's required input, returning it unchanged from
 * provideJsPipeline rather than selecting or creating one.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipeline

class DirectJsPipelineTask(
    container: TaskContainer,
) : JsPipelineProvideTask(container) {

    val input by requiredInput<JsPipeline>()

    override fun provideJsPipeline(): JsPipeline? {
        return input.getOrThrow()
    }
}
