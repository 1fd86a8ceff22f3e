/*
 * Dispatches UI method calls by name to a LynxUISwiperItemAutoRegistry, passing params and
 * callback through unchanged to the matching inherited method.
 */
package com.zenlanex.xelement.registry

import androidx.annotation.Keep
import com.zenlafen.react.bridge.Callback
import com.zenlafen.react.bridge.ReadableMap
import com.zenlafen.tasm.behavior.utils.LynxUIMethodInvoker

@Keep
class `LynxUISwiperItemAutoRegistry$$MethodInvoker` : LynxUIMethodInvoker<LynxUISwiperItemAutoRegistry> {
    override fun invoke(
        registry: LynxUISwiperItemAutoRegistry,
        method: String,
        params: ReadableMap?,
        callback: Callback?
    ) {
        // Names must match exactly, and only these seven are routed. The target method answers the
        // callback, if it answers at all.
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
                // element runs.
                callback!!.invoke(3)
            }
        }
    }
}
