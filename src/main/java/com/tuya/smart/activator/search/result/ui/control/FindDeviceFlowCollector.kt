/*
 * Handles each discovered device by choosing its display state before handing it to the view. When
 * not all devices are being started, the device is only shown. Otherwise, a device that needs no
 * Wi-Fi, or that can go ahead because Wi-Fi info exists or because it supports multi-mode after
 * the user skipped, is marked in process. Every emission then asks the presenter for the next
 * activation.
 */
package com.tuya.smart.activator.search.result.ui.control

import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum as TyDeviceActiveModeEnum
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean as TyDisplayActiveBean
import com.calverex.smart.activator.search.result.plug.api.enums.ThingDeviceStateEnum as TyDeviceStateEnum
import com.tuya.smart.activator.search.result.util.d
import kotlinx.coroutines.flow.FlowCollector

/**
 * 发现设备回调
 */
internal class FindDeviceFlowCollector(private val presenter: SearchDeviceListPresenter) : FlowCollector<TyDisplayActiveBean> {

    override suspend fun emit(value: TyDisplayActiveBean) {
        d("presenter --- mSearchActiveViewModel find device : ${value.deviceName},id : ${value.uniqueId}")
        if (presenter.isStartAllDevice) {
            if (value.isNeedWifiDevice()) {
                // Two cases here leave the device state untouched: no Wi-Fi info and no multi-mode
                // skip.
                if (presenter.hasWifiInfo()) {
                    value.deviceState = TyDeviceStateEnum.DEVICE_PROCESS_STATE
                    presenter.mView.findDevice(value)
                } else {
                    if (value.isSupport(TyDeviceActiveModeEnum.MULT_MODE) && presenter.mView.isClickSkip) {
                        value.deviceState = TyDeviceStateEnum.DEVICE_PROCESS_STATE
                        presenter.mView.findDevice(value)
                    } else {
                        // Only the branch where the input has not been shown records the device
                        // and opens the Wi-Fi input; the input is told whether the device supports
                        // multi-mode.
                        if (presenter.isShowedWifiInput) {
                            presenter.mView.findDevice(value)
                        } else {
                            presenter.mView.findDevice(value)
                            presenter.needWifiDevice = value
                            presenter.openWifiInput(value.isSupport(TyDeviceActiveModeEnum.MULT_MODE))
                        }
                    }
                }
            } else {
                value.deviceState = TyDeviceStateEnum.DEVICE_PROCESS_STATE
                presenter.mView.findDevice(value)
            }
        } else {
            presenter.mView.findDevice(value)
        }
        // Called for every discovered device, whichever branch ran.
        presenter.goNextDeviceActivate()
    }
}
