/* Stand-in for the BLE SDK's packing of a recognition result (code 0x0092): the answer code, then the result's text in UTF-8. */
package com.calverex.sdk.ble.core.spp

import com.calverex.sdk.bluetooth.ByteUtils
import com.calverex.smart.android.ble.api.audio.LEAudioResult

object AudioResultPacker {
    @JvmStatic
    fun pack(rspCode: Int, result: LEAudioResult): ByteArray? {
        val text = result.text ?: return null
        return ByteUtils.intToBytes(rspCode) + text.toByteArray(Charsets.UTF_8)
    }
}
