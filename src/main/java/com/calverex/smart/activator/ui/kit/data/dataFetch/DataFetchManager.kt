/*
 * The pairing pages' data of the current home: its Zigbee gateways, online ones first.
 */
package com.calverex.smart.activator.ui.kit.data.dataFetch

import com.calverex.smart.activator.ui.kit.bean.DeviceGatewayBean
import com.calverex.smart.activator.ui.kit.utils.GatewayDataUtils

object DataFetchManager {

    @JvmStatic
    fun getCurrentGatewayList(): List<DeviceGatewayBean> = GatewayDataUtils.gatewayList
}
