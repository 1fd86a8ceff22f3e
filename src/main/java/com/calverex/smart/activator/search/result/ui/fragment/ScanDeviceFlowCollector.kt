/*
 * Collects scanned devices from a flow and, for each emitted device, sends the loading fragment to
 * the device list page with only that device. Before navigating, it may save Wi-Fi info and add a
 * BLE-search flag to the fragment's arguments, depending on the scan types and the activity's link
 * mode.
 */
package com.calverex.smart.activator.search.result.ui.fragment

import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.search.result.R
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.ui.kit.extension.nav
import com.calverex.smart.activator.ui.kit.extension.navigateAction
import kotlinx.coroutines.flow.FlowCollector

/**
 *
 * 在目标Fragment 采集流
 *
 */
internal class ScanDeviceFlowCollector<T>(
    private val fragment: SearchLoadingFragment
) : FlowCollector<ThingDisplayActiveBean> {

    override suspend fun emit(value: ThingDisplayActiveBean) {
        // Wi-Fi info is saved only for devices whose scan types include EZ; other devices go
        // straight to building the bundle.
        if (value.scanDeviceBean.scanDeviceTypeList.contains(ThingActivatorScanType.EZ)) {
            fragment.presenter.saveWifiInfo()
        }
        // If the fragment has no arguments, bundle is null, so neither the BLE flag nor the device
        // list is written before navigating.
        val bundle = fragment.arguments?.apply {
            ConfigModeEnum.BT_WIFI_MERGE.type.also {
                // The flag is set only when the shared activity ViewModel's link mode equals the
                // BT_WIFI_MERGE type; otherwise the key is left as it was.
                if (fragment.activityViewModel.linkmode == it) {
                    putBoolean("is_open_result_page_search_ble", true)
                }
            }
            // Each emission writes a fresh one-item list under the same key, replacing any list
            // stored by an earlier emission.
            putSerializable(
                "display_device_list", arrayListOf<ThingDisplayActiveBean>().apply {
                    add(value)
                }
            )
        }
        if (fragment.isAdded && !fragment.isDetached) {
            fragment.nav().navigateAction(R.id.fragment_search_device_list, bundle, 500L)
        }
    }
}
