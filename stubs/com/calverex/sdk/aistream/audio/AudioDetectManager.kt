/*
 * Stand-in for the AI stream SDK's voice detection engine: its init needs the microphone
 * permission and fails with the engine's message without it; no audio is analysed.
 */
package com.calverex.sdk.aistream.audio

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

object AudioDetectManager {
    fun initEngine(context: Context, callback: InitEngineCallback) {
        if (context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            callback.onInitSuccess()
        } else {
            callback.onInitFailed("record audio permission denied")
        }
    }

    interface InitEngineCallback {
        fun onInitSuccess()

        fun onInitFailed(error: String)
    }
}
