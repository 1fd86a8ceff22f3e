/*
 * Maps a method name onto a LynxUIMovableViewAutoRegistry instance, forwarding params and callback
 * as given; @Keep holds this class through code shrinking.
 */
package com.zenlanex.xelement.registry

import androidx.annotation.Keep
import com.zenlafen.react.bridge.Callback
import com.zenlafen.react.bridge.ReadableMap
import com.zenlafen.tasm.behavior.utils.LynxUIMethodInvoker

@Keep
open class `LynxUIMovableViewAutoRegistry$$MethodInvoker` :
  LynxUIMethodInvoker<LynxUIMovableViewAutoRegistry> {
  override fun invoke(
    obj: LynxUIMovableViewAutoRegistry,
    method: String,
    params: ReadableMap?,
    callback: Callback?
  ) {
    // The seven shared element methods are the whole routing table, each receiving params and
    // callback; a name outside it reaches the else branch, which replies with 3.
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
