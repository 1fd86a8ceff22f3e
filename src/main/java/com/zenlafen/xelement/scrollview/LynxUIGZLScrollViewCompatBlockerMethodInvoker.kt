/*
 * Routes a UI method call, given by name, to the matching method on the scroll view. Params and
 * callback pass straight through.
 */
package com.zenlafen.xelement.scrollview

import androidx.annotation.Keep
import com.zenlafen.react.bridge.Callback
import com.zenlafen.react.bridge.ReadableMap
import com.zenlafen.tasm.behavior.utils.LynxUIMethodInvoker

/**
 * Keeps the code shrinker from removing or renaming this class.
 */
@Keep
class `LynxUIGZLScrollViewCompatBlocker$$MethodInvoker` :
    LynxUIMethodInvoker<LynxUIGZLScrollViewCompatBlocker> {
    override fun invoke(
        target: LynxUIGZLScrollViewCompatBlocker,
        methodName: String,
        params: ReadableMap,
        callback: Callback,
    ) {
        // "autoScroll" is the only call that gets no callback, so this dispatcher sends its caller
        // no reply. An unknown name calls nothing and answers the callback with 3.
        when (methodName) {
            "autoScroll" -> target.autoScroll(params)
            "scrollBy" -> target.scrollBy(params, callback)
            "scrollTo" -> target.scrollTo(params, callback)
            "getScrollInfo" -> target.getScrollInfo(callback)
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
