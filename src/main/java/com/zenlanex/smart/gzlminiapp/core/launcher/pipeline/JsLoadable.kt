package com.zenlanex.smart.gzlminiapp.core.launcher.pipeline

import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JsScript

/**
 * One script the JS pipeline loads into the logic layer, named by its tag; a null script is one
 * that could not be read.
 */
interface JsLoadable {
    val tag: String

    val script: JsScript?
}
