/*
 * Routes UI method calls by name to the matching LynxUIMovableArea method, passing params and
 * callback through unchanged. Keep stops code shrinking from removing this class.
 */
package com.zenlafen.xelement.movable

import androidx.annotation.Keep

import com.zenlafen.react.bridge.Callback
import com.zenlafen.react.bridge.ReadableMap
import com.zenlafen.tasm.behavior.utils.LynxUIMethodInvoker

@Keep
class `LynxUIMovableArea$$MethodInvoker` : LynxUIMethodInvoker<LynxUIMovableArea> {
  override fun invoke(
    obj: LynxUIMovableArea?,
    method: String,
    params: ReadableMap?,
    callback: Callback?
  ) {
    // Any name not listed falls to the else branch, which invokes the callback with 3 as its only
    // argument.
    when (method) {
      "innerText" -> obj!!.innerText(params, callback)
      "boundingClientRect" -> obj!!.boundingClientRect(params, callback)
      "takeScreenshot" -> obj!!.takeScreenshot(params, callback)
      "fetchAccessibilityTargets" -> obj!!.fetchAccessibilityTargets(params, callback)
      "requestUIInfo" -> obj!!.requestUIInfo(params, callback)
      "requestAccessibilityFocus" -> obj!!.requestAccessibilityFocus(params, callback)
      "scrollIntoView" -> obj!!.scrollIntoView(params, callback)
      // Unknown method name
      else -> callback!!.invoke(3)
    }
  }
}
