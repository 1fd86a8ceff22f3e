/*
 * A page that runs the debug kit's scripts in its mini app's logic layer.
 */
package com.zenlanex.smart.gzlminiapp.core.api.debug

interface IDebugKitSpec {
    fun evaluateScript(script: String?)
}
