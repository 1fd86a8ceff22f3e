/*
 * Maps a method name onto a LynxUIPickerAutoRegistry instance, forwarding params and callback
 * unchanged; @Keep holds this class through code shrinking.
 */
package com.zenlanex.xelement.registry

import androidx.annotation.Keep
import com.zenlafen.react.bridge.Callback
import com.zenlafen.react.bridge.ReadableMap
import com.zenlafen.tasm.behavior.utils.LynxUIMethodInvoker

@Keep
open class `LynxUIPickerAutoRegistry$$MethodInvoker` : LynxUIMethodInvoker<LynxUIPickerAutoRegistry> {
  override fun invoke(
    obj: LynxUIPickerAutoRegistry,
    method: String,
    params: ReadableMap?,
    callback: Callback?
  ) {
    // Besides the seven shared element methods, openPicker is routed here, reaching the override
    // that logs before delegating; unknown names fall to the else branch and reply with 3.
    when (method) {
      "innerText" -> obj.innerText(params, callback)
      "boundingClientRect" -> obj.boundingClientRect(params, callback)
      "takeScreenshot" -> obj.takeScreenshot(params, callback)
      "openPicker" -> obj.openPicker(params, callback)
      "fetchAccessibilityTargets" -> obj.fetchAccessibilityTargets(params, callback)
      "requestUIInfo" -> obj.requestUIInfo(params, callback)
      "requestAccessibilityFocus" -> obj.requestAccessibilityFocus(params, callback)
      "scrollIntoView" -> obj.scrollIntoView(params, callback)
      // Unsupported method name.
      else -> callback!!.invoke(3)
    }
  }
}
