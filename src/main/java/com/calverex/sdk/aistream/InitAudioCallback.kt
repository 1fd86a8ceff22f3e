/*
 * Adapts AudioDetectManager engine-initialisation results to a StreamResultCallback, posting both
 * outcomes to stream.mainHandler before the callback runs.
 */
package com.calverex.sdk.aistream

import com.calverex.sdk.aistream.audio.AudioDetectManager

internal class InitAudioCallback(
    private val stream: ThingAiStream,
    private val callback: StreamResultCallback?
) : AudioDetectManager.InitEngineCallback {
    override fun onInitSuccess() {
        stream.mainHandler.post {
            handleInitSuccess(callback)
        }
    }

    override fun onInitFailed(error: String) {
        stream.mainHandler.post {
            handleInitFailed(callback, error)
        }
    }

    companion object {
        private fun handleInitSuccess(callback: StreamResultCallback?) {
            callback?.onSuccess()
        }

        private fun handleInitFailed(callback: StreamResultCallback?, error: String) {
            // The engine's error text is passed on unchanged under the fixed code 39001; with a
            // null callback, both outcomes do nothing.
            callback?.onError(39001, error)
        }
    }
}
