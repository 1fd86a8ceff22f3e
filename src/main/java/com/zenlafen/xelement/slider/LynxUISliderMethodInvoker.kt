/*
 * Dispatches UI method calls, by name, to the slider's inherited methods, passing params and
 * callback through.
 */
package com.zenlafen.xelement.slider

import androidx.annotation.Keep
import com.zenlafen.react.bridge.Callback
import com.zenlafen.react.bridge.ReadableMap
import com.zenlafen.tasm.behavior.utils.LynxUIMethodInvoker

@Keep
class `LynxUISlider$$MethodInvoker` : LynxUIMethodInvoker<LynxUISlider> {
  override fun invoke(
    target: LynxUISlider,
    methodName: String,
    params: ReadableMap,
    callback: Callback,
  ) {
    // Slider-specific names such as scrolling calls are not listed, so they fall to else and get
    // code 3 on the callback without any method being called.
    when (methodName) {
      "boundingClientRect" -> target.boundingClientRect(params, callback)
      "requestUIInfo" -> target.requestUIInfo(params, callback)
      "requestAccessibilityFocus" -> target.requestAccessibilityFocus(params, callback)
      "takeScreenshot" -> target.takeScreenshot(params, callback)
      "scrollIntoView" -> target.scrollIntoView(params, callback)
      "fetchAccessibilityTargets" -> target.fetchAccessibilityTargets(params, callback)
      "innerText" -> target.innerText(params, callback)
      else -> callback.invoke(3)
    }
  }
}
