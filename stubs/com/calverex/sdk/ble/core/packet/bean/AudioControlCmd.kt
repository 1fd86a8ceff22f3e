/* Stand-in for the BLE SDK's audio control command a device sends (code 0x0090): 1 start, 2 provide, 3 endpoint, 4 stop speech, with its body. */
package com.calverex.sdk.ble.core.packet.bean

class AudioControlCmd(val version: Int, val cmd: Int, val contentData: AudioControlContent?) : Rep() {
    override fun success() = cmd in 1..5
}
