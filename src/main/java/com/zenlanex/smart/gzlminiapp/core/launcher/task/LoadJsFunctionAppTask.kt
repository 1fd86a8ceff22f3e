/*
 * The launch step that runs the logic scripts of the function app the launch's page needs; with
 * none needed it completes without loading anything.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.LoadJsTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.FunctionAppLoadResource

class LoadJsFunctionAppTask(container: TaskContainer) : LoadJsTask<FunctionAppJsArtifact>(container) {
    val miniAppInfo by requiredInput<MiniAppInfo>()
    val frameworkInfo by requiredInput<MiniAppFrameworkInfo>()
    val functionAppLoadResource by requiredInput<FunctionAppLoadResource?>()

    override fun createArtifact() {
        val resource = functionAppLoadResource.getOrNull()
        if (resource == null) {
            notifyComplete(null)
        } else {
            onArtifactCreated(FunctionAppJsArtifact(resource.functionConfig, resource.functionAppInfo))
        }
    }

    override fun getArtifactType(): Class<FunctionAppJsArtifact> = FunctionAppJsArtifact::class.java
}
