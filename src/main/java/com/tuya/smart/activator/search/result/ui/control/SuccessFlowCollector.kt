/*
 * Handles each successful activation as a pair of mode and device, then updates the presenter's
 * view. If no entry in the view's success list already carries this device's id, it reuses the
 * matching list item or builds a new one and refreshes its name and icon. It then plays the
 * success effect and saves the Wi-Fi info. Every emission, including a duplicate, ends by asking
 * the presenter to activate the next device.
 */
package com.tuya.smart.activator.search.result.ui.control

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum as TyDeviceActiveModeEnum
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean as TyDisplayActiveBean
import com.tuya.smart.activator.search.result.util.e
import com.tuya.smart.activator.search.result.util.i
import com.calverex.smart.sdk.bean.DeviceBean
import kotlinx.coroutines.flow.FlowCollector

/**
 * 激活成功回调
 */
internal class SuccessFlowCollector(private val presenter: SearchDeviceListPresenter) : FlowCollector<Pair<TyDeviceActiveModeEnum, DeviceBean>> {

    override suspend fun emit(value: Pair<TyDeviceActiveModeEnum, DeviceBean>) {
        val activeViewModel = value.first
        val activeDeviceName = value.second
        i("livedata , activeViewModel = ${value.first},activeDeviceName = ${value.second.name},${activeDeviceName.nodeId},${activeDeviceName.devId}")
        // Matching is by id only, and entries with an empty successDevId are skipped, so they
        // never count as a duplicate.
        var isExist = false
        for (item in presenter.mView.successData) {
            if (!TextUtils.isEmpty(item.successDevId)) {
                if (TextUtils.equals(item.successDevId, activeDeviceName.devId)) {
                    isExist = true
                    break
                }
            }
        }
        if (isExist) {
            e("current device is already success in list!!!,id = ${activeDeviceName.devId}")
        } else {
            // Prefer the item already shown in the list so that its existing state is updated; a
            // new bean is built only when the presenter finds none.
            var deviceItem = presenter.getCurrentDataInList(activeDeviceName, activeViewModel)
            if (deviceItem == null) {
                deviceItem = TyDisplayActiveBean(activeDeviceName)
            }
            // An empty name or icon URL from the device keeps the value the item already had.
            if (!TextUtils.isEmpty(activeDeviceName.name)) {
                deviceItem.deviceName = activeDeviceName.name
            }
            if (!TextUtils.isEmpty(activeDeviceName.iconUrl)) {
                deviceItem.deviceIcon = activeDeviceName.iconUrl
            }
            presenter.mView.itemSuccessEffect(deviceItem)
            presenter.saveWifiInfo(deviceItem, activeViewModel, activeDeviceName)
            // This runs after the effect and the save, so the duplicate check above only catches
            // this device on later emissions.
            deviceItem.successDevId = activeDeviceName.devId
        }
        // Runs on both branches, so a duplicate success still moves activation forward.
        presenter.goNextDeviceActivate()
    }
}
