/*
 * Runs a Bluetooth scan for single-mode devices while the user joins a device hotspot. The scan
 * runs only when a config switch is on and pskEnable is false. Found devices are filtered by
 * activation mode, wrapped as TyDisplayActiveBean and posted to scanDevice. A parallel coroutine
 * counts the remaining seconds in surplusTime. The scan key links startScan to destroy, and
 * scanFinish clears it when the scan ends by itself.
 */
package com.tuya.smart.activator.device.guide.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean as TyActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanFailureBean as TyActivatorScanFailureBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanKey as TyActivatorScanKey
import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder as TyActivatorScanBuilder
import com.calverex.smart.activator.core.kit.callback.ThingActivatorScanCallback as TyActivatorScanCallback
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType as TyActivatorScanType
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum as TyDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.scan.ThingActivatorScanDeviceManager as TyActivatorScanDeviceManager
import com.tuya.smart.activator.device.guide.R
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean as TyDisplayActiveBean
import com.calverex.smart.android.ble.api.ScanType
import com.tuya.smart.sdk.TuyaSdk
import com.calverex.smart.thingpackconfig.PackConfig

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import unnamed.logD
import unnamed.logE

class HotspotConnectViewModel(application: Application) : AndroidViewModel(application) {
    private val TAG: String = HotspotConnectViewModel::class.java.simpleName
    var ssid: String? = ""
    var pass: String? = ""
    var token: String? = ""
    var uuid: String? = ""
    var sl: Int = -1

    /**
     * When true, startScanEnable starts nothing.
     */
    var pskEnable = false

    companion object {
        /**
         * Measured in seconds: it gives a 120000 ms scan timeout and 120 one-second countdown
         * steps.
         */
        const val TIMEOUT = 120L
    }

    /**
     * Seconds left in the countdown: 119 after the first step and 0 after the last.
     */
    var surplusTime: Long = 0

    private val _mScanDevice = MutableLiveData<TyDisplayActiveBean>()
    /**
     * Exposes the same MutableLiveData instance as _mScanDevice.
     */
    val scanDevice = _mScanDevice
    /**
     * Holds the handle of the running scan; null means there is nothing for destroy to stop.
     */
    private var mScanKey: TyActivatorScanKey? = null

    /**
     * The lazy list is built on the first deviceFound or deviceUpdate call, and the list is always
     * non-empty.
     */
    private val mSearchSupportTypeList by lazy { supportTypeList() }
    private val mScanDeviceCallback: TyActivatorScanCallback = object : TyActivatorScanCallback {
        override fun deviceFound(deviceBean: TyActivatorScanDeviceBean) {
            logD("deviceFound -------:  ${deviceBean}")
            // Skip devices that support none of the wanted activation modes
            if (mSearchSupportTypeList.isNotEmpty() && deviceBean.supprotActivatorTypeList.intersect(mSearchSupportTypeList).isEmpty()) {
                return
            }

            // A device that lists ZIGBEE_SUB is dropped even when it also supports a wanted mode.
            if (deviceBean.supprotActivatorTypeList.contains(TyDeviceActiveModeEnum.ZIGBEE_SUB)) {
                return
            }

            val bean = TyDisplayActiveBean(deviceBean)
            // postValue delivers the value on the main thread, and values posted before delivery
            // collapse into the latest one.
            _mScanDevice.postValue(bean)
        }

        override fun deviceRepeat(deviceBean: TyActivatorScanDeviceBean) {
            logD("deviceRepeat =======   ${deviceBean}")
        }

        override fun deviceUpdate(deviceBean: TyActivatorScanDeviceBean) {
            // Updates pass the same mode filters as deviceFound.
            if (mSearchSupportTypeList.isNotEmpty() && deviceBean.supprotActivatorTypeList.intersect(mSearchSupportTypeList).isEmpty()) {
                return
            }
            if (deviceBean.supprotActivatorTypeList.contains(TyDeviceActiveModeEnum.ZIGBEE_SUB)) {
                return
            }
            val bean = TyDisplayActiveBean(deviceBean)
            _mScanDevice.postValue(bean)
        }

        override fun scanFailure(failureBean: TyActivatorScanFailureBean) {
            logE("mScanDeviceCallback::scanFailure=$failureBean", TAG)
        }

        override fun scanFinish() {
            // Clearing the key when the scan ends by itself lets a later destroy skip stopScan.
            mScanKey = null
        }

    }

    /**
     * 配置开关是否打开
     */
    private fun checkScanBleEnable(): Boolean {
        return PackConfig.getBoolean(
            "is_ap_scan_ble_enable",
            TuyaSdk.getApplication().resources.getBoolean(R.bool.is_ap_scan_ble_enable)
        )
    }

    private fun startScan() {
        // The countdown is independent of the scan: destroy does not stop it, and only the
        // cancellation of viewModelScope does.
        startTime()
        mScanKey = TyActivatorScanDeviceManager.startScan(TyActivatorScanBuilder().apply {
            setContext(getApplication<Application>())
            setScanTypeList(arrayListOf(TyActivatorScanType.BLUETOOTH))
            setBlueScanDeviceTypeList(arrayListOf(ScanType.SINGLE))
            // TIMEOUT * 1000 turns the seconds into the milliseconds the builder expects.
            setMillisTimeOut(TIMEOUT * 1000)
        }, mScanDeviceCallback)
    }

    private fun startTime() {
        viewModelScope.launch {
            repeat(TIMEOUT.toInt()) {
                delay(1000L)
                // The index it runs from 0 to 119, so the value after step n (counting from 0) is
                // 120 − n − 1.
                surplusTime = TIMEOUT - it - 1
            }
        }

    }

    private fun supportTypeList(): MutableList<TyDeviceActiveModeEnum> {
        return arrayListOf(
            TyDeviceActiveModeEnum.BLE_WIFI,
            TyDeviceActiveModeEnum.MULT_MODE,
            TyDeviceActiveModeEnum.BLE_WIFI_BLE_FIRST,
            TyDeviceActiveModeEnum.BLE_CAT1
        )
    }

    fun destroy() {
        // Stops the scan only if one is recorded, so a second call does nothing.
        mScanKey?.let {
            TyActivatorScanDeviceManager.stopScan(it)
            mScanKey = null
        }
    }

    fun startScanEnable() {
        // Both conditions must hold: the config switch is on and pskEnable is false.
        if (checkScanBleEnable() && !pskEnable) {
            startScan()
        }
    }
}
