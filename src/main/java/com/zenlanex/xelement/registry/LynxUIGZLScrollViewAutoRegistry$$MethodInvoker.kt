/*
 * Routes a method name to the matching call on a LynxUIGZLScrollViewAutoRegistry, passing the
 * request parameters and reply callback through unchanged.
 */
package com.zenlanex.xelement.registry

import androidx.annotation.Keep
import com.zenlafen.react.bridge.Callback
import com.zenlafen.react.bridge.ReadableMap
import com.zenlafen.tasm.behavior.utils.LynxUIMethodInvoker

/**
 * Keep-rule compatible invoker for the registry-generated LynxUI.
 */
@Keep
open class `LynxUIGZLScrollViewAutoRegistry$$MethodInvoker` :
  LynxUIMethodInvoker<LynxUIGZLScrollViewAutoRegistry> {
  override fun invoke(
    obj: LynxUIGZLScrollViewAutoRegistry,
    method: String,
    params: ReadableMap?,
    callback: Callback?
  ) {
    // Matching is by exact string; autoScroll receives only params and getScrollInfo only the
    // callback, while any name not listed falls to the else branch, which replies with the value
    // 3.
    when (method) {
      "innerText" -> obj.innerText(params, callback)
      "scrollBy" -> obj.scrollBy(params, callback)
      "scrollTo" -> obj.scrollTo(params, callback)
      "autoScroll" -> obj.autoScroll(params)
      "boundingClientRect" -> obj.boundingClientRect(params, callback)
      "getScrollInfo" -> obj.getScrollInfo(callback)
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
