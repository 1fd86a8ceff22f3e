/*
 * Dispatches UI method calls by name onto LynxUIGZLScrollView, passing params and callback
 * straight through. Unknown method names call the callback with the code 3.
 */
package com.zenlafen.xelement.scrollview

import androidx.annotation.Keep

import com.zenlafen.react.bridge.Callback
import com.zenlafen.react.bridge.ReadableMap
import com.zenlafen.tasm.behavior.utils.LynxUIMethodInvoker

@Keep
class `LynxUIGZLScrollView$$MethodInvoker` : LynxUIMethodInvoker<LynxUIGZLScrollView> {
  override fun invoke(
    view: LynxUIGZLScrollView,
    method: String,
    params: ReadableMap,
    callback: Callback,
  ) {
    // autoScroll receives no callback and getScrollInfo receives no params, so no reply comes from
    // this dispatch for autoScroll.
    when (method) {
      "scrollTo" -> view.scrollTo(params, callback)
      "scrollBy" -> view.scrollBy(params, callback)
      "autoScroll" -> view.autoScroll(params)
      "scrollIntoView" -> view.scrollIntoView(params, callback)
      "getScrollInfo" -> view.getScrollInfo(callback)
      "boundingClientRect" -> view.boundingClientRect(params, callback)
      "takeScreenshot" -> view.takeScreenshot(params, callback)
      "innerText" -> view.innerText(params, callback)
      "fetchAccessibilityTargets" -> view.fetchAccessibilityTargets(params, callback)
      "requestAccessibilityFocus" -> view.requestAccessibilityFocus(params, callback)
      "requestUIInfo" -> view.requestUIInfo(params, callback)
      else -> callback.invoke(3)
    }
  }
}
