/*
 * Routes string-named UI method calls to the methods LynxUISwiper inherits, passing params and
 * callback through unchanged. Any name outside the fixed list is answered by invoking the callback
 * with the value 3 and calling nothing.
 */
package com.zenlafen.xelement.swiper

import androidx.annotation.Keep
import com.zenlafen.react.bridge.Callback
import com.zenlafen.react.bridge.ReadableMap
import com.zenlafen.tasm.behavior.utils.LynxUIMethodInvoker

@Keep
class `LynxUISwiper$$MethodInvoker` : LynxUIMethodInvoker<LynxUISwiper> {
  override fun invoke(lynxUI: LynxUISwiper, method: String, params: ReadableMap, callback: Callback) {
    when (method) {
      "boundingClientRect" -> lynxUI.boundingClientRect(params, callback)
      "scrollIntoView" -> lynxUI.scrollIntoView(params, callback)
      "innerText" -> lynxUI.innerText(params, callback)
      "takeScreenshot" -> lynxUI.takeScreenshot(params, callback)
      "requestUIInfo" -> lynxUI.requestUIInfo(params, callback)
      "fetchAccessibilityTargets" -> lynxUI.fetchAccessibilityTargets(params, callback)
      "requestAccessibilityFocus" -> lynxUI.requestAccessibilityFocus(params, callback)
      else -> callback.invoke(3)
    }
  }
}
