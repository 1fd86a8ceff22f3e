/*
 * Measures frame rate by counting display frames through Choreographer and reporting roughly once
 * per second to an optional callback. start resets the counters and posts the frame callback,
 * which counts each frame and reposts itself until stop removes it. Choreographer is per thread,
 * so both calls must run on the same Looper thread.
 */
package com.zenlanex.smart.gzlminiapp.core.experience

import android.view.Choreographer

class GZLFPSMonitor(private val callback: FPSCallback?) {
    companion object {
        private const val INTERVAL = 1000L
    }

    private var startTime: Long = 0
    private var frameCount: Int = 0

    fun start() {
        startTime = 0
        frameCount = 0
        Choreographer.getInstance().postFrameCallback(frameCallback)
    }

    fun stop() {
        Choreographer.getInstance().removeFrameCallback(frameCallback)
    }

    private val frameCallback = object : Choreographer.FrameCallback {
        override fun doFrame(frameTimeNanos: Long) {
            if (startTime == 0L) startTime = System.currentTimeMillis()
            frameCount++

            val currentTime = System.currentTimeMillis()
            if (currentTime - startTime >= INTERVAL) {
                // For example, 61 frames over 1016 ms gives 61000 / 1016 = 60, because integer
                // division truncates the result.
                val fps = frameCount * 1000L / (currentTime - startTime)
                callback?.onFPSCalculated(fps)
                frameCount = 0
                startTime = currentTime
            }
            Choreographer.getInstance().postFrameCallback(this)
        }
    }

    interface FPSCallback {
        fun onFPSCalculated(fps: Long)
    }
}
