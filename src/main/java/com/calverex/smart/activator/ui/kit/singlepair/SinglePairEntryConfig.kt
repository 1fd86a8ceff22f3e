/*
 * Exposes the dynamic-config switches for single pairing and its multi-device variant as static
 * calls that Java callers can use.
 */
package com.calverex.smart.activator.ui.kit.singlepair

import com.calverex.smart.activator.ui.kit.utils.DynmicConfigManager

object SinglePairEntryConfig {
    @JvmStatic
    fun isSinglePairEnabled(): Boolean {
        return DynmicConfigManager.isSupportPairOneEnabled()
    }

    @JvmStatic
    fun isMultiDeviceSinglePairEnabled(): Boolean {
        return DynmicConfigManager.isSinglePairMultiDeviceEnabled()
    }
}
