/*
 * Handles pre-control for BLE-WiFi beacons. Every command method returns -1 whatever its input, so
 * only supportPreCtrl and wake do any work. supportPreCtrl decides from the bean's flag, and wake
 * passes the lazily created transmitter, the MAC and the timeout to ppdbqqq.bdpdqbp.bdpdqbp with
 * the fixed arguments 3 and 4.
 */
package com.calverex.sdk.ble.core.prectrl

import com.calverex.sdk.ble.core.protocol.entity.SupportType
import com.calverex.sdk.bluetooth.ppdbqqq
import com.calverex.smart.android.ble.IThingBleBeaconPreCtrl
import com.calverex.smart.android.ble.api.ScanDeviceBean

class BleWifiAdvPreControl: IThingBleBeaconPreCtrl {

    private val bwAdvTransmitter by lazy { bwAdvTransmitterInit() }


    override fun flash(bean: ScanDeviceBean?, mode: Int, timeout: Long): Int {
        return -1;
    }


    override fun off(bean: ScanDeviceBean?, timeout: Long): Int {
        return -1;
    }

    override fun on(bean: ScanDeviceBean?, timeout: Long): Int {
        return -1;
    }

    override fun reverse(bean: ScanDeviceBean?, timeout: Long): Int {
        return -1;
    }

    override fun sendData(bean: ScanDeviceBean?, data: ByteArray?, timeout: Long): Int {
        return -1;
    }

    override fun supportPreCtrl(bean: ScanDeviceBean?): Boolean {
        // A null bean is reported as unsupported.
        bean?: return false
        return SupportType.isSupportBW(bean.flag)
    }

    fun wake(mac:String, timeout: Long) {
        
        // Inside run, this is the transmitter rather than the control object, so the transmitter
        // is the first argument.
        bwAdvTransmitter.run {
            ppdbqqq.bdpdqbp.bdpdqbp(
                this, mac, 3, null,
                timeout, 4, null
            )
        }
    }
    
}
