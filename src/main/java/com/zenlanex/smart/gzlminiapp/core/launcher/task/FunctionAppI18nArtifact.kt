/*
 * Wraps a function app's i18n data in a single in-memory script that stores the data under
 * window.gzlConstant.initialProperties, keyed by the app id. Equality and hashing use only
 * functionAppId, so two artifacts for the same app count as equal even when their i18n text
 * differs.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsArtifact
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsLoadable
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipeline
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.StringJsLoadable

class FunctionAppI18nArtifact(
    private val functionAppId: String,
    private val functionAppI18n: String,
) : JsArtifact {

    override fun getLoadable(jsPipeline: JsPipeline): List<JsLoadable> {
        return listOf(
            StringJsLoadable(
                tag = "functionAppI18n-${functionAppId}.js",
                scriptContent = parsedLangData,
            ),
        )
    }

    /**
     * The script is built once, on first use. functionAppI18n is inserted as a raw JS expression.
     * The guards alias window to globalThis where window is undefined and create the nested
     * objects only when they are missing, so entries for other ids survive later loads.
     */
    private val parsedLangData by lazy {
        """
                if(typeof window == 'undefined'){
                    window = globalThis;
                }
                if(window.gzlConstant == undefined) {
                    window.gzlConstant = {};
                }
                if(window.gzlConstant.initialProperties == undefined){
                    window.gzlConstant.initialProperties = {};
                }
                window.gzlConstant.initialProperties.${functionAppId} = {};
                window.gzlConstant.initialProperties.${functionAppId}.i18n = ${functionAppI18n};
        """
    }

    override fun equals(other: Any?): Boolean {
        return other is FunctionAppI18nArtifact && other.functionAppId == functionAppId
    }

    override fun hashCode(): Int {
        return functionAppId.hashCode()
    }
}
