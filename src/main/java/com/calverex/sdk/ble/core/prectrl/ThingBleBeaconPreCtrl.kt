/*
 * Routes each pre-control call to a delegate chosen by the bean's configType. WIFI goes to the
 * BLE-WiFi control, while SIG_TOGETHER and BEACON_MESH go to the mesh control. Every other type,
 * including SINGLE and BEACON, has no delegate, so commands return -1 and supportPreCtrl returns
 * false. Both delegates are created lazily on first use. wake skips this routing and always
 * targets the WiFi delegate.
 */
package com.calverex.sdk.ble.core.prectrl

import com.calverex.smart.android.ble.IThingBleBeaconPreCtrl
import com.calverex.smart.android.ble.api.BleConfigType
import com.calverex.smart.android.ble.api.ScanDeviceBean

object ThingBleBeaconPreCtrl : IThingBleBeaconPreCtrl {

    /**
     * mesh pre control
     */
    private val meshAdvPreControl by lazy { meshAdvPreControlInit() }

    /**
     * ble wifi pre control
     */
    private val bleWifiAdvPreControl by lazy { bleWifiAdvPreControlInit() }


    /**
     * A null bean gives a null configType, which matches no branch and so yields no delegate.
     */
    private fun getPreCtrl(bean: ScanDeviceBean?): IThingBleBeaconPreCtrl? =
        when (bean?.configType) {
            BleConfigType.CONFIG_TYPE_WIFI.type -> bleWifiAdvPreControl
            BleConfigType.CONFIG_TYPE_SIG_TOGETHER.type,
            BleConfigType.CONFIG_TYPE_BEACON_MESH.type -> meshAdvPreControl
            BleConfigType.CONFIG_TYPE_SINGLE.type -> null
            BleConfigType.CONFIG_TYPE_BEACON.type -> null
            else -> null
        }

    /**
     * The -1 comes only from the missing-delegate case, because a delegate's own result is a
     * non-null Int.
     */
    override fun flash(bean: ScanDeviceBean?, mode: Int, timeout: Long): Int =
        getPreCtrl(bean)?.flash(bean, mode, timeout) ?: -1

    override fun off(bean: ScanDeviceBean?, timeout: Long): Int {
        return getPreCtrl(bean)?.off(bean, timeout) ?: -1
    }

    override fun on(bean: ScanDeviceBean?, timeout: Long): Int =
        getPreCtrl(bean)?.on(bean, timeout) ?: -1

    override fun reverse(bean: ScanDeviceBean?, timeout: Long): Int =
        getPreCtrl(bean)?.reverse(bean, timeout) ?: -1

    override fun sendData(bean: ScanDeviceBean?, data: ByteArray?, timeout: Long): Int =
        getPreCtrl(bean)?.sendData(bean, data, timeout) ?: -1

    override fun supportPreCtrl(bean: ScanDeviceBean?): Boolean =
        getPreCtrl(bean)?.supportPreCtrl(bean) ?: false

    fun wake(mac: String, timeout:Long) {
        // wake exists only on BleWifiAdvPreControl, so if the delegate is any other type the call
        // does nothing. The explicit cast is needed because a lazy delegated property cannot be
        // smart-cast.
        if (bleWifiAdvPreControl is BleWifiAdvPreControl) {
            (bleWifiAdvPreControl as BleWifiAdvPreControl).apply {
                wake(mac, timeout)
            }
        }
    }

}
