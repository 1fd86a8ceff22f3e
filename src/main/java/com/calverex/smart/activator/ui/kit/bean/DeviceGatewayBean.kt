/*
 * A gateway of the current home as the pairing pages list it (GatewayDataUtils): with its icon and
 * room where the com/tuya lists give them.
 */
package com.calverex.smart.activator.ui.kit.bean

import com.calverex.smart.sdk.bean.ProductBean
import java.io.Serializable

class DeviceGatewayBean : Serializable {
    var devId: String? = null
    var uuId: String? = null
    var isOnline: Boolean = false
    var devName: String? = null
    var devIcon: String? = null
    var roomId: Long = 0
    var roomName: String? = null
    @Transient
    var productBean: ProductBean? = null
}
