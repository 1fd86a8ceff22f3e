/*
 * One unit a JS pipeline loads into the logic layer's engine: the scripts it is made of, in
 * order, and what it does once they have run.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.pipeline

interface JsArtifact {
    fun getLoadable(jsPipeline: JsPipeline): List<JsLoadable>

    fun onLoaded(jsPipeline: JsPipeline) {}
}
