/*
 * Told when the headset has been disconnected from media: music that was playing plays on through
 * the phone's speaker.
 */
package com.calverex.smart.messagepush.controller

import com.calverex.smart.messagepush.utils.BluetoothA2dpCallback

class ChangeToSpeakerCallback(private val isMusicActive: Boolean, private val controller: AudioController) :
    BluetoothA2dpCallback {
    override fun onResult(success: Boolean) {
        if (success && isMusicActive) controller.musicPlay()
    }
}
