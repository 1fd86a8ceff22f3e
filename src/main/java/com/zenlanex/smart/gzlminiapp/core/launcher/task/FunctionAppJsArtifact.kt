/*
 * A function app's logic scripts (its package's app-service.json list, under its resource folder)
 * as one pipeline artifact; the function app's config names it to the mini app once loaded.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.bean.FunctionalPageConfigBean
import com.zenlanex.smart.gzlminiapp.core.bean.GZLServiceConfig
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.FileJsLoadable
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsArtifact
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsLoadable
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipeline
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import java.io.File

class FunctionAppJsArtifact(
    val functionConfig: FunctionalPageConfigBean,
    private val functionAppInfo: MiniAppInfo,
) : JsArtifact {

    override fun getLoadable(jsPipeline: JsPipeline): List<JsLoadable> = loadables()

    /** The scripts, which the legacy logic layer (no pipeline) runs too. */
    fun loadables(): List<JsLoadable> {
        val dir = GZLSandboxMiniApp.getInstance().getResourceDirByPkgType(
            ResourceDownloadType.FUNCTIONAL, functionAppInfo, functionAppInfo.functionalInfoVO.randomNumber
        )
        val json = GZLFileUtils.readFileToString(dir + File.separator + GZLMiniAppPackage.JSON_APP_SERVICE)
        if (json.isNullOrEmpty()) return emptyList()
        return JSON.parseObject(json, GZLServiceConfig::class.java)?.scripts.orEmpty()
            .filterNot { it.contains("framework/service.js") }
            .map { FileJsLoadable(it, File(dir + it)) }
    }

    override fun equals(other: Any?): Boolean =
        other is FunctionAppJsArtifact && other.functionAppInfo.miniProgramId == functionAppInfo.miniProgramId

    override fun hashCode(): Int = functionAppInfo.miniProgramId.hashCode()
}
