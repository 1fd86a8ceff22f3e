/*
 * Shows the camera menu entry only when a stored switch is on and the camera device count reaches
 * a stored threshold, once RoleAwareDataSource has ruled out custom roles.
 */
package com.calverex.smart.homepage.menu.item

import android.os.Bundle
import com.calverex.smart.android.base.database.StorageHelper
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.data.IDeviceDataApi
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.homepage.menu.api.MenuVisibilityListener

internal class IPCDataSource : RoleAwareDataSource() {

    private val dataApi: IDeviceDataApi? by lazy {
        val deviceDataService =
            serviceOf(AbsDeviceDataService::class) as AbsDeviceDataService?
        deviceDataService?.dataApi
    }

    override fun checkVisibility2(
        homeId: Long,
        bundle: Bundle?,
        listener: MenuVisibilityListener?
    ) {
        val show = StorageHelper.getBooleanValue("ipc_switch")
        val threshold = StorageHelper.getIntValue("ipc_threshold", 0)
        // A threshold of 0, the default when none is stored, hides the entry; with threshold 3, a
        // count of 2 hides it and 3 shows it.
        if (!show || threshold == 0) {
            listener?.visible(false)
            return
        }

        // A missing data service counts as zero cameras, which hides the entry whenever the
        // threshold is positive.
        val ipcCount = dataApi?.ipcDeviceCount ?: 0
        listener?.visible(ipcCount >= threshold)
    }

}
