/*
 * Told when the headset has been connected for media: music that was playing plays on through it.
 */
package com.calverex.smart.messagepush.controller

import android.media.AudioManager
import com.calverex.smart.messagepush.utils.BluetoothA2dpCallback

class ChangeToHeadSetCallback(private val isMusicActive: Boolean, private val controller: AudioController) :
    BluetoothA2dpCallback {
    override fun onResult(success: Boolean) {
        if (!success) return
        controller.mAudioManager.mode = AudioManager.MODE_NORMAL
        if (isMusicActive) controller.musicPlay()
    }
}
