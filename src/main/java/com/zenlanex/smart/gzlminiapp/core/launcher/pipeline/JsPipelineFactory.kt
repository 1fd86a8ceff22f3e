/*
 * Makes the JS pipelines the launches load their scripts into, and hands out the pipelines kept
 * with a framework already loaded: one that holds the asked framework load list of the same
 * framework version, or any for a warm shell. A framework update drops the kept pipelines of
 * another version.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.pipeline

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo

object JsPipelineFactory {

    private class PreloadedPipeline(
        val frameworkLoadList: JsFrameworkLoadList,
        val frameworkInfo: MiniAppFrameworkInfo,
        val pipeline: JsPipeline,
    )

    private val preloadedPipelines = mutableListOf<PreloadedPipeline>()

    @JvmStatic
    fun createPipeline(): JsPipeline = JsPipeline(emptyMap())

    @JvmStatic
    fun obtainPreloadedPipeline(frameworkLoadList: JsFrameworkLoadList, frameworkInfo: MiniAppFrameworkInfo): JsPipeline? {
        synchronized(preloadedPipelines) {
            val found = preloadedPipelines.firstOrNull {
                it.frameworkLoadList == frameworkLoadList && sameFramework(it.frameworkInfo, frameworkInfo)
            } ?: return null
            preloadedPipelines.remove(found)
            return found.pipeline
        }
    }

    @JvmStatic
    fun reservePreloadedPipeline(): JsPipeline? {
        synchronized(preloadedPipelines) {
            return preloadedPipelines.removeFirstOrNull()?.pipeline
        }
    }

    @JvmStatic
    fun notifyJsFrameworkUpdated(frameworkInfo: MiniAppFrameworkInfo) {
        val stale = synchronized(preloadedPipelines) {
            preloadedPipelines.filter { !sameFramework(it.frameworkInfo, frameworkInfo) }
                .also { preloadedPipelines.removeAll(it) }
        }
        stale.forEach { it.pipeline.destroy() }
    }

    private fun sameFramework(a: MiniAppFrameworkInfo, b: MiniAppFrameworkInfo): Boolean =
        a.jssdkVersion == b.jssdkVersion && a.randomNumber == b.randomNumber
}
