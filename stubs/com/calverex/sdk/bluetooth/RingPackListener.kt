/* Stand-in for the BLE SDK's listener of a ring-pack (Ret) a device sent. */
package com.calverex.sdk.bluetooth

import com.calverex.sdk.ble.core.packet.bean.Ret

fun interface RingPackListener {
    fun onRet(ret: Ret)
}
