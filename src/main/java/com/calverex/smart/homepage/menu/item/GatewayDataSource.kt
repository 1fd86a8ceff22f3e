/*
 * Shows the gateway menu entry only when the device data API has cached devices that support
 * election.
 */
package com.calverex.smart.homepage.menu.item

import android.os.Bundle
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.data.IDeviceDataApi
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.homepage.menu.api.MenuVisibilityListener

class GatewayDataSource : RoleAwareDataSource() {

    private val dataApi by lazy {
        createDataApi()
    }

    override fun checkVisibility2(
        homeId: Long,
        bundle: Bundle?,
        listener: MenuVisibilityListener?
    ) {
        // Without a listener nothing is computed.
        if (listener != null) {
            // Reads only the cached list and sends no request. A missing service or list counts as
            // zero, which hides the entry.
            val gatewayCount = dataApi?.cachedElectionSupportDevices?.size ?: 0
            listener.visible(gatewayCount > 0)
        }
    }

    companion object {
        @JvmStatic
        fun createDataApi(): IDeviceDataApi? {
            return serviceOf<AbsDeviceDataService>()?.dataApi
        }
    }
}
