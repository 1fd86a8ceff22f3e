/*
 * The search result's lists of added sub-devices: their ids to the devices the home holds, and
 * those devices to rows of the result list.
 */
package com.calverex.smart.activator.search.result.util

import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.sdk.bean.DeviceBean

/** The devices of these ids that the current home holds, in order; unknown ids are skipped. */
fun List<String>.getDeviceList(): List<DeviceBean> =
    mapNotNull { ThingActivatorDeviceCoreKit.dataInstance.getDev(it) }

/** One added (complete) row per device. */
fun List<DeviceBean>.transform2DisplayList(): List<ThingDisplayActiveBean> =
    map { ThingDisplayActiveBean(it) }
