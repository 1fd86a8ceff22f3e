/*
 * Routes named UI method calls to a LynxUIVideoAutoRegistry and passes params and callback through
 * untouched. Besides the query, screenshot, accessibility and scrolling methods shared with the
 * other invokers, it exposes playback controls and danmu sending.
 */
package com.zenlanex.xelement.registry

import androidx.annotation.Keep
import com.zenlafen.react.bridge.Callback
import com.zenlafen.react.bridge.ReadableMap
import com.zenlafen.tasm.behavior.utils.LynxUIMethodInvoker

@Keep
class `LynxUIVideoAutoRegistry$$MethodInvoker` : LynxUIMethodInvoker<LynxUIVideoAutoRegistry> {
    override fun invoke(
        registry: LynxUIVideoAutoRegistry,
        method: String,
        params: ReadableMap?,
        callback: Callback?
    ) {
        // Names must match exactly. Playback names such as play, pause, seek, stop and
        // playbackRate go straight to the video element with whatever params the caller sent.
        when(method) {
            "innerText" -> registry.innerText(params, callback)
            "boundingClientRect" -> registry.boundingClientRect(params, callback)
            "sendDanmu" -> registry.sendDanmu(params, callback)
            "play" -> registry.play(params, callback)
            "seek" -> registry.seek(params, callback)
            "stop" -> registry.stop(params, callback)
            "pause" -> registry.pause(params, callback)
            "takeScreenshot" -> registry.takeScreenshot(params, callback)
            "fetchAccessibilityTargets" -> registry.fetchAccessibilityTargets(params, callback)
            "playbackRate" -> registry.playbackRate(params, callback)
            "requestUIInfo" -> registry.requestUIInfo(params, callback)
            "requestAccessibilityFocus" -> registry.requestAccessibilityFocus(params, callback)
            "scrollIntoView" -> registry.scrollIntoView(params, callback)
            else -> {
                // Unrecognised names are answered at once with code 3 on the callback, and nothing
                // runs on the video element.
                callback!!.invoke(3)
            }
        }
    }
}
