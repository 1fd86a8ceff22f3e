/*
 * Maps a method name onto a LynxUIPickerViewColumnAutoRegistry instance, forwarding params and
 * callback as given; @Keep holds this class through code shrinking.
 */
package com.zenlanex.xelement.registry

import androidx.annotation.Keep
import com.zenlafen.react.bridge.Callback
import com.zenlafen.react.bridge.ReadableMap
import com.zenlafen.tasm.behavior.utils.LynxUIMethodInvoker

@Keep
open class `LynxUIPickerViewColumnAutoRegistry$$MethodInvoker` :
  LynxUIMethodInvoker<LynxUIPickerViewColumnAutoRegistry> {
  override fun invoke(
    obj: LynxUIPickerViewColumnAutoRegistry,
    method: String,
    params: ReadableMap?,
    callback: Callback?
  ) {
    // The column exposes no methods of its own here, only the seven shared element ones; any other
    // name reaches the else branch, which replies with 3.
    when (method) {
      "innerText" -> obj.innerText(params, callback)
      "boundingClientRect" -> obj.boundingClientRect(params, callback)
      "takeScreenshot" -> obj.takeScreenshot(params, callback)
      "fetchAccessibilityTargets" -> obj.fetchAccessibilityTargets(params, callback)
      "requestUIInfo" -> obj.requestUIInfo(params, callback)
      "requestAccessibilityFocus" -> obj.requestAccessibilityFocus(params, callback)
      "scrollIntoView" -> obj.scrollIntoView(params, callback)
      // Unsupported method name.
      else -> callback!!.invoke(3)
    }
  }
}
