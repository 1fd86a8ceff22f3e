/*
 * Maps a method name onto a LynxUIPickerViewAutoRegistry instance, forwarding params and callback
 * as given; @Keep holds this class through code shrinking.
 */
package com.zenlanex.xelement.registry

import androidx.annotation.Keep
import com.zenlafen.react.bridge.Callback
import com.zenlafen.react.bridge.ReadableMap
import com.zenlafen.tasm.behavior.utils.LynxUIMethodInvoker

@Keep
open class `LynxUIPickerViewAutoRegistry$$MethodInvoker` :
  LynxUIMethodInvoker<LynxUIPickerViewAutoRegistry> {
  override fun invoke(
    obj: LynxUIPickerViewAutoRegistry,
    method: String,
    params: ReadableMap?,
    callback: Callback?
  ) {
    // Only the seven shared element methods are routed, each taking params and callback; any other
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
