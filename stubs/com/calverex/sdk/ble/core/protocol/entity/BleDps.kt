/* Stand-in for the BLE SDK's data point report a device sent: its type, flag, time (0 for none) and points. */
package com.calverex.sdk.ble.core.protocol.entity

class BleDps(val type: Int, val flag: Int, val dpTime: Long, val dps: Any?)
