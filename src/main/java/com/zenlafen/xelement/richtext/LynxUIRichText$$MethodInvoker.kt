/*
 * Routes a method call by name to the same-named method on a LynxUIRichText, passing params and
 * callback through unchanged. A name not in the list invokes the callback with code 3 instead of
 * throwing.
 */
package com.zenlafen.xelement.richtext

import androidx.annotation.Keep
import com.zenlafen.react.bridge.Callback
import com.zenlafen.react.bridge.ReadableMap
import com.zenlafen.tasm.behavior.utils.LynxUIMethodInvoker

@Keep
open class `LynxUIRichText$$MethodInvoker` : LynxUIMethodInvoker<LynxUIRichText> {

    override fun invoke(
        richText: LynxUIRichText,
        methodName: String,
        params: ReadableMap,
        callback: Callback,
    ) {
        when (methodName) {
            "innerText" -> richText.innerText(params, callback)
            "boundingClientRect" -> richText.boundingClientRect(params, callback)
            "takeScreenshot" -> richText.takeScreenshot(params, callback)
            "fetchAccessibilityTargets" -> richText.fetchAccessibilityTargets(params, callback)
            "requestUIInfo" -> richText.requestUIInfo(params, callback)
            "requestAccessibilityFocus" -> richText.requestAccessibilityFocus(params, callback)
            "scrollIntoView" -> richText.scrollIntoView(params, callback)
            else -> callback.invoke(3)
        }
    }
}
