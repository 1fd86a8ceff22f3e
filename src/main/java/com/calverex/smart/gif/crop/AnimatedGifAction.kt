/*
 * Hears a GifDecoder's progress: parseOk tells whether the GIF was read, and which frame was
 * last decoded (-1 once all are).
 */
package com.calverex.smart.gif.crop

open class AnimatedGifAction {
    var parsed = false
        private set

    open fun parseOk(parseStatus: Boolean, frameIndex: Int) {
        if (frameIndex == -1) parsed = parseStatus
    }
}
