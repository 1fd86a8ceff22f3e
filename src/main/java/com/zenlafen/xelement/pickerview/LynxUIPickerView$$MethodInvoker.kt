/*
 * Routes UI method calls by name to the same-named methods on LynxUIPickerView, passing the params
 * and callback through unchanged. Any other name invokes the callback with code 3 and leaves the
 * view untouched.
 */
package com.zenlafen.xelement.pickerview

import androidx.annotation.Keep

import com.zenlafen.react.bridge.Callback
import com.zenlafen.react.bridge.ReadableMap
import com.zenlafen.tasm.behavior.utils.LynxUIMethodInvoker

@Keep
class `LynxUIPickerView$$MethodInvoker` : LynxUIMethodInvoker<LynxUIPickerView> {
  override fun invoke(view: LynxUIPickerView, method: String, params: ReadableMap?, callback: Callback) {
    // Matching is an exact, case-sensitive comparison of the method string.
    when (method) {
      "scrollIntoView" -> view.scrollIntoView(params, callback)
      "requestAccessibilityFocus" -> view.requestAccessibilityFocus(params, callback)
      "requestUIInfo" -> view.requestUIInfo(params, callback)
      "boundingClientRect" -> view.boundingClientRect(params, callback)
      "takeScreenshot" -> view.takeScreenshot(params, callback)
      "innerText" -> view.innerText(params, callback)
      "fetchAccessibilityTargets" -> view.fetchAccessibilityTargets(params, callback)
      else -> callback.invoke(3)
    }
  }
}
