/*
 * The home's activation tip: told the current home's devices that wait to be activated (none: the
 * tip goes).
 */
package com.tuya.smart.homepage.activationtip.api

import com.tuya.smart.sdk.bean.DeviceBean

interface IDeviceActivationTipView {
    fun updateActivationTipView(devices: List<DeviceBean>?)
}
