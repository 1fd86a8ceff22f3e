/*
 * Dispatches UI method calls by name to a LynxUISwitchAutoRegistry, passing params and callback
 * through unchanged to the matching inherited method.
 */
package com.zenlanex.xelement.registry

import androidx.annotation.Keep
import com.zenlafen.react.bridge.Callback
import com.zenlafen.react.bridge.ReadableMap
import com.zenlafen.tasm.behavior.utils.LynxUIMethodInvoker

@Keep
class `LynxUISwitchAutoRegistry$$MethodInvoker` : LynxUIMethodInvoker<LynxUISwitchAutoRegistry> {
    override fun invoke(
        registry: LynxUISwitchAutoRegistry,
        method: String,
        params: ReadableMap?,
        callback: Callback?
    ) {
        // Names must match exactly, and only these seven shared methods are routed. The switch
        // exposes no methods of its own here.
        when(method) {
            "innerText" -> registry.innerText(params, callback)
            "boundingClientRect" -> registry.boundingClientRect(params, callback)
            "takeScreenshot" -> registry.takeScreenshot(params, callback)
            "fetchAccessibilityTargets" -> registry.fetchAccessibilityTargets(params, callback)
            "requestUIInfo" -> registry.requestUIInfo(params, callback)
            "requestAccessibilityFocus" -> registry.requestAccessibilityFocus(params, callback)
            "scrollIntoView" -> registry.scrollIntoView(params, callback)
            else -> {
                // Any other name gets an immediate callback with code 3, and no method on the
                // switch runs.
                callback!!.invoke(3)
            }
        }
    }
}
