/*
 * A camera's mute state: 1 muted, 0 sound on.
 */
package com.calverex.smart.camera.panelimpl.binocular.data.repos

import androidx.annotation.IntDef

@IntDef(MuteStatus.UNMUTE, MuteStatus.MUTE)
@Retention(AnnotationRetention.SOURCE)
annotation class MuteStatus {
    companion object {
        const val UNMUTE = 0
        const val MUTE = 1
    }
}
