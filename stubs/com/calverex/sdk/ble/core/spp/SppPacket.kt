/* Stand-in for the BLE SDK's one write on the SPP link: its bytes and the callback told when it went out. */
package com.calverex.sdk.ble.core.spp

import com.calverex.sdk.bluetooth.SendCallback

class SppPacket(val data: ByteArray, val callback: SendCallback?)
