/*
 * The launch step that loads the JS framework's logic script (its service.js, from the framework
 * the framework step made ready) into the pipeline, after the bridge and the constants.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsFrameworkLoadList
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.LoadJsTask

class LoadJsFrameworkTask(container: TaskContainer) : LoadJsTask<JsFrameworkArtifact>(container) {
    val frameworkInfo by requiredInput<MiniAppFrameworkInfo>()

    /** The loaded framework, which the mini app's scripts wait for. */
    val jsFramework by output<JsFrameworkArtifact>()

    override fun createArtifact() {
        onArtifactCreated(JsFrameworkArtifact(frameworkInfo.getOrThrow(), JsFrameworkLoadList(listOf(SERVICE_JS))))
    }

    override fun getArtifactType(): Class<JsFrameworkArtifact> = JsFrameworkArtifact::class.java

    companion object {
        private const val SERVICE_JS = "framework/service.js"
    }
}
