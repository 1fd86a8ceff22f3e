/*
 * Turns a framework load list into one FrameworkJsLoadable per script name, all bound to the same
 * MiniAppFrameworkInfo, and returns them to the pipeline.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.FrameworkJsLoadable
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsFrameworkLoadList
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsLoadable
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipeline
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.SingleJsArtifact

class JsFrameworkArtifact(
    private val miniAppFrameworkInfo: MiniAppFrameworkInfo,
    frameworkLoadList: JsFrameworkLoadList
) : SingleJsArtifact {

    /**
     * Built on first use and then reused, so every call returns the same instances in the list's
     * original, unsorted order.
     */
    private val loadableList: List<FrameworkJsLoadable> by lazy {
        frameworkLoadList.loadList.map { FrameworkJsLoadable(miniAppFrameworkInfo, it) }
    }

    override fun getLoadable(jsPipeline: JsPipeline): List<JsLoadable> = loadableList
}
