/*
 * Routes UI method calls that arrive by name to the matching LynxUISwitch method, passing each the
 * parameter map and callback unchanged. @Keep stops code shrinking from removing or renaming the
 * class.
 */
package com.zenlafen.xelement.xswitch

import androidx.annotation.Keep
import com.zenlafen.react.bridge.Callback
import com.zenlafen.react.bridge.ReadableMap
import com.zenlafen.tasm.behavior.utils.LynxUIMethodInvoker

@Keep
open class `LynxUISwitch$$MethodInvoker` : LynxUIMethodInvoker<LynxUISwitch> {
    override fun invoke(
        luis: LynxUISwitch,
        s: String,
        map: ReadableMap,
        callback: Callback,
    ) {
        // Names are matched exactly, and each branch leaves answering the callback to the method
        // it calls.
        when (s) {
            "boundingClientRect" -> luis.boundingClientRect(map, callback)
            "takeScreenshot" -> luis.takeScreenshot(map, callback)
            "scrollIntoView" -> luis.scrollIntoView(map, callback)
            "innerText" -> luis.innerText(map, callback)
            "requestUIInfo" -> luis.requestUIInfo(map, callback)
            "requestAccessibilityFocus" -> luis.requestAccessibilityFocus(map, callback)
            "fetchAccessibilityTargets" -> luis.fetchAccessibilityTargets(map, callback)
            // Unsupported method name: report status code 3 to the caller
            else -> callback.invoke(3)
        }
    }
}
