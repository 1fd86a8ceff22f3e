/*
 * The launch step that loads the texts of the function app the launch's page needs into the
 * logic layer (window.gzlConstant.initialProperties.<appId>.i18n); with none needed it completes
 * without loading anything.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.LoadJsTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.FunctionAppLoadResource

class LoadFunctionAppI18nTask(container: TaskContainer) : LoadJsTask<FunctionAppI18nArtifact>(container) {
    val functionAppLoadResource by requiredInput<FunctionAppLoadResource?>()

    override fun createArtifact() {
        val resource = functionAppLoadResource.getOrNull()
        if (resource == null) {
            notifyComplete(null)
        } else {
            onArtifactCreated(FunctionAppI18nArtifact(resource.functionAppInfo.miniProgramId, resource.functionAppI18n))
        }
    }

    override fun getArtifactType(): Class<FunctionAppI18nArtifact> = FunctionAppI18nArtifact::class.java
}
