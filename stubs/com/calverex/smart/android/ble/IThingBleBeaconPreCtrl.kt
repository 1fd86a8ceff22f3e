/*
 * Stand-in for the device SDK's contract of BLE beacon pre-control: commands sent to a device that
 * is seen by its advertisement alone, before it is paired. Each command returns its result code.
 */
package com.calverex.smart.android.ble

import com.calverex.smart.android.ble.api.ScanDeviceBean

interface IThingBleBeaconPreCtrl {
    fun flash(bean: ScanDeviceBean?, mode: Int, timeout: Long): Int
    fun off(bean: ScanDeviceBean?, timeout: Long): Int
    fun on(bean: ScanDeviceBean?, timeout: Long): Int
    fun reverse(bean: ScanDeviceBean?, timeout: Long): Int
    fun sendData(bean: ScanDeviceBean?, data: ByteArray?, timeout: Long): Int
    fun supportPreCtrl(bean: ScanDeviceBean?): Boolean
}
