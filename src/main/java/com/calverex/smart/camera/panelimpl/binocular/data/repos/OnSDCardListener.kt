/* Hears a camera's SD card: a format's end (its code), its progress (percent), and the card's state (sd_status). */
package com.calverex.smart.camera.panelimpl.binocular.data.repos

interface OnSDCardListener {
    fun onSDCardFormat(success: Boolean, code: String?)

    fun onSDCardFormatPercent(success: Boolean, percentage: Any?)

    fun onSDCardStateChanged(state: Int)
}
