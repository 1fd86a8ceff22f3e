/*
 * Sends UI method calls by name to the matching LynxUIPickerViewColumn method, passing along the
 * params and the callback. @Keep stops R8/ProGuard from removing or renaming the class.
 */
package com.zenlafen.xelement.pickerview

import androidx.annotation.Keep
import com.zenlafen.react.bridge.Callback
import com.zenlafen.react.bridge.ReadableMap
import com.zenlafen.tasm.behavior.utils.LynxUIMethodInvoker

/**
 * Dispatches UI method calls by name to [LynxUIPickerViewColumn].
 */
@Keep
class `LynxUIPickerViewColumn$$MethodInvoker` : LynxUIMethodInvoker<LynxUIPickerViewColumn> {
    override fun invoke(ui: LynxUIPickerViewColumn, method: String, params: ReadableMap?, callback: Callback) {
        // Names must match exactly, including case. Each handled branch leaves the callback to the
        // column method, while any other name gets callback.invoke(3) straight away.
        when (method) {
            "boundingClientRect" -> ui.boundingClientRect(params, callback)
            "innerText" -> ui.innerText(params, callback)
            "takeScreenshot" -> ui.takeScreenshot(params, callback)
            "requestUIInfo" -> ui.requestUIInfo(params, callback)
            "fetchAccessibilityTargets" -> ui.fetchAccessibilityTargets(params, callback)
            "requestAccessibilityFocus" -> ui.requestAccessibilityFocus(params, callback)
            "scrollIntoView" -> ui.scrollIntoView(params, callback)
            // Unsupported method name.
            else -> callback.invoke(3)
        }
    }
}
