/*
 * Routes UI method calls by name to a LynxUIPicker: openPicker goes to the picker's own method,
 * and the other names go to methods it inherits from UIGroup.
 */
package com.zenlafen.xelement.picker

import androidx.annotation.Keep
import com.zenlafen.react.bridge.Callback
import com.zenlafen.react.bridge.ReadableMap
import com.zenlafen.tasm.behavior.utils.LynxUIMethodInvoker

@Keep
class `LynxUIPicker$$MethodInvoker` : LynxUIMethodInvoker<LynxUIPicker> {
    override fun invoke(
        uiPicker: LynxUIPicker,
        method: String,
        params: ReadableMap,
        callback: Callback
    ) {
        // An unknown method name is answered by invoking the callback with 3 instead of throwing.
        when (method) {
            "innerText" -> uiPicker.innerText(params, callback)
            "boundingClientRect" -> uiPicker.boundingClientRect(params, callback)
            "takeScreenshot" -> uiPicker.takeScreenshot(params, callback)
            "openPicker" -> uiPicker.openPicker(params, callback)
            "fetchAccessibilityTargets" -> uiPicker.fetchAccessibilityTargets(params, callback)
            "requestUIInfo" -> uiPicker.requestUIInfo(params, callback)
            "requestAccessibilityFocus" -> uiPicker.requestAccessibilityFocus(params, callback)
            "scrollIntoView" -> uiPicker.scrollIntoView(params, callback)
            else -> callback.invoke(3)
        }
    }
}
