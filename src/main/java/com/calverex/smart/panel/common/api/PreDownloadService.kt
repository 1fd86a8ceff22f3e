/*
 * Contract for pre-downloading panels for devices or groups.
 */
package com.calverex.smart.panel.common.api

import com.calverex.smart.api.service.MicroService

abstract class PreDownloadService: MicroService() {
    companion object {
        const val RN = 0x01 shl 0
        const val MINI_APP = 0x01 shl 1
    }

    /**
     * Bit flags: RN is 1 and MINI_APP is 2, so the default of 3 requests both.
     */
    abstract fun preDownloadDevicePanels(deviceOrGroups: List<Any>, panelType: Int = RN or MINI_APP)
}
