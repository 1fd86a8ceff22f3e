/*
 * Routes the "activator-search-result" target by reading scan, limit and sub-device lists from the
 * bundle. It merges them into one display list and starts either the room-selection screen or the
 * plain result screen with that list. The lists are merged in a fixed order: directly connected
 * scan results come first, with limit entries swapped in. Sub-device entries are then merged over
 * them by uniqueId. The panel of the first sub-device is also preloaded when the preload service
 * is available.
 */
package com.calverex.smart.activator.search.result

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.search.result.room.SubDeviceSelectRoomActivity
import com.calverex.smart.activator.search.result.ui.SearchResultActivity
import com.calverex.smart.activator.search.result.util.getDeviceList
import com.calverex.smart.activator.search.result.util.transform2DisplayList
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.panel.common.api.PreDownloadService
import com.calverex.smart.thingmodule_annotation.ThingRouter
import com.calverex.stencil.utils.BaseActivityUtils

@ThingRouter("activator-search-result")
class SearchResultApp : ModuleApp() {

    /**
     * For each scanned device, a limit entry whose uuid equals its uniqueId replaces it. Limit
     * entries stand alone only when there are no scan results. Example: scan [A, B] with limits
     * [B', C] gives [A, B'], and C is dropped; no scan list with limits [B', C] gives [B', C].
     */
    private fun getThingActivatorScanDeviceBeanList(
        beanList: List<ThingActivatorScanDeviceBean>?,
        deviceLimitBeans: List<ThingDeviceActiveLimitBean>?
    ): List<ThingDisplayActiveBean> {
        val displayActiveBeans = ArrayList<ThingDisplayActiveBean>()
        beanList?.forEach {
            // firstOrNull means that, when uuids repeat in the limit list, only the first matching
            // entry is used.
            val limitBean = deviceLimitBeans?.firstOrNull { bean -> it.uniqueId == bean.uuid }
            if (limitBean != null) {
                displayActiveBeans.add(ThingDisplayActiveBean(limitBean))
            } else {
                displayActiveBeans.add(ThingDisplayActiveBean(it))
            }
        }
        if (beanList.isNullOrEmpty()) {
            deviceLimitBeans?.forEach {
                displayActiveBeans.add(ThingDisplayActiveBean(it))
            }
        }
        return displayActiveBeans
    }

    override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) {
        // Nothing happens unless a context and a bundle are given and the target matches exactly.
        if (context != null && bundle != null && TextUtils.equals("activator-search-result", target)) {
            // The bundle flag alone decides whether the room-selection screen or the result screen
            // opens; the same extras go to either one.
            val intent = if (bundle.getBoolean("is_sub_devices_support_room")) {
                Intent(context, SubDeviceSelectRoomActivity::class.java)
            } else {
                Intent(context, SearchResultActivity::class.java)
            }
            val subDeviceIdList = bundle.getStringArrayList("device_id_list")

            val limitDeviceList =
                bundle.getSerializable("limit_device_list") as List<ThingDeviceActiveLimitBean>?

            val scanDeviceList =
                bundle.getSerializable("scan_device_list") as List<ThingActivatorScanDeviceBean>?

            val displayDeviceList = ArrayList<ThingDisplayActiveBean>()

            // With neither a scan list nor a limit list, only sub-devices can fill the list, and a
            // missing sub-device list leaves it empty.
            if ((limitDeviceList.isNullOrEmpty() && scanDeviceList.isNullOrEmpty())) {
                if (!subDeviceIdList.isNullOrEmpty()) { // 子设备的
                    // Only the first sub-device id is looked up for panel preloading. A missing
                    // service or device skips the preload, but the display list is still built.
                    val service = MicroContext.getServiceManager()
                        .findServiceByInterface<PreDownloadService>(PreDownloadService::class.java.name)
                    service?.let {
                        val subDeviceBean = ThingActivatorDeviceCoreKit.dataInstance.getDev(
                            subDeviceIdList.get(0)
                        )
                        if (subDeviceBean != null) {
                            it.preDownloadDevicePanels(arrayListOf(subDeviceBean))
                            logi("preload panel for first success sub device")
                        } else {
                            loge("preload panel failed, sub device is null")
                        }
                    }
                    displayDeviceList.addAll(
                        subDeviceIdList.getDeviceList().transform2DisplayList()
                    )
                }
            } else { // 直连设备的
                val scanDeviceBeanList =
                    getThingActivatorScanDeviceBeanList(scanDeviceList, limitDeviceList)
                displayDeviceList.addAll(scanDeviceBeanList)

                // This is the same preload as the branch above, here for the mixed case with both
                // direct and sub-devices.
                if (!subDeviceIdList.isNullOrEmpty()) { // 子设备的

                    val localDistributionService = MicroContext.getServiceManager()
                        .findServiceByInterface<PreDownloadService>(PreDownloadService::class.java.name)
                    localDistributionService?.let {
                        val subDeviceBean = ThingActivatorDeviceCoreKit.dataInstance.getDev(
                            subDeviceIdList.get(0)
                        )
                        if (subDeviceBean != null) {
                            it.preDownloadDevicePanels(arrayListOf(subDeviceBean))
                            logi("preload panel for first success sub device")
                        } else {
                            loge("preload panel failed, sub device is null")
                        }
                    }

                    val subDeviceDisplayList =
                        subDeviceIdList.getDeviceList().transform2DisplayList()

                    // toMutableMap gives a LinkedHashMap, so insertion order is kept. Sub-devices
                    // are inserted first, so a sub-device wins over a direct device with the same
                    // uniqueId. Example: sub [X] and direct [X', Y] give [X, Y].
                    val deviceMap = emptyMap<String, ThingDisplayActiveBean>().toMutableMap()
                    subDeviceDisplayList.forEach {
                        deviceMap[it.uniqueId] = it
                    }

                    // 子设备与直连设备合并去重
                    displayDeviceList.forEach {
                        if (deviceMap[it.uniqueId] == null) {
                            deviceMap[it.uniqueId] = it
                        }
                    }
                    displayDeviceList.clear()
                    displayDeviceList.addAll(deviceMap.values)
                }
            }

            // The key is written only for a non-empty list, so an empty result leaves the key
            // absent rather than storing an empty list.
            if (displayDeviceList.isNotEmpty()) {
                bundle.putSerializable(
                    "display_device_list",
                    displayDeviceList
                )
            }
            // Writing back the read value turns an absent key into an explicit false.
            bundle.putBoolean(
                "more_product_info",
                bundle.getBoolean("more_product_info")
            )

            intent.putExtras(bundle)
            // The context must be an Activity, or the cast throws. The request code passed to
            // route is not used here.
            BaseActivityUtils.startActivity(context as Activity, intent, 0, true)
        }
    }

}
