/*
 * A function app's texts in a running mini app's logic layer (in no file; written from the function
 * app interceptor): loaded through the mini app's JS pipeline under the function app's id in the
 * constants' initial properties, as the launch's function app step loads them.
 */
package com.zenlanex.smart.gzlminiapp.core.i18n

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.launcher.task.FunctionAppI18nArtifact

object GZLFunctionI18nManager {

    /** Nothing for a mini app whose logic layer no launcher pipeline loaded. */
    fun injectI18n(miniApp: MiniApp, functionAppId: String, i18nData: String) {
        miniApp.jsPipeline?.loadJsArtifact(FunctionAppI18nArtifact(functionAppId, i18nData))
    }
}
