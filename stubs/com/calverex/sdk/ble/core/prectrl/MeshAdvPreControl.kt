/*
 * Stand-in for the BLE SDK's mesh beacon pre-control (SIG mesh and beacon mesh devices). This
 * machine has no mesh radio: no bean is taken and every command fails with -1.
 */
package com.calverex.sdk.ble.core.prectrl

import com.calverex.smart.android.ble.IThingBleBeaconPreCtrl
import com.calverex.smart.android.ble.api.ScanDeviceBean

class MeshAdvPreControl : IThingBleBeaconPreCtrl {
    override fun flash(bean: ScanDeviceBean?, mode: Int, timeout: Long): Int = -1
    override fun off(bean: ScanDeviceBean?, timeout: Long): Int = -1
    override fun on(bean: ScanDeviceBean?, timeout: Long): Int = -1
    override fun reverse(bean: ScanDeviceBean?, timeout: Long): Int = -1
    override fun sendData(bean: ScanDeviceBean?, data: ByteArray?, timeout: Long): Int = -1
    override fun supportPreCtrl(bean: ScanDeviceBean?): Boolean = false
}
