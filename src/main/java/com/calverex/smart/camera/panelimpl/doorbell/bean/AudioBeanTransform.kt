/*
 * Turns a voice message of the cloud's list into the doorbell panel's quick reply (its id, name,
 * length and whether it is a preset).
 */
package com.calverex.smart.camera.panelimpl.doorbell.bean

import com.calverex.smart.ipc.panel.api.doorbell.bean.AudioBean

fun transform(voice: com.calverex.smart.camera.audiomanager.show.bean.AudioBean): AudioBean = AudioBean().apply {
    id = voice.id
    name = voice.name
    duration = voice.duration
    isPreset = voice.isPreset
}
