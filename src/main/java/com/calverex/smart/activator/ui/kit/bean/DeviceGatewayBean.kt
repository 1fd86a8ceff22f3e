/*
 * A gateway of the current home as the pairing pages list it (GatewayDataUtils).
 */
package com.calverex.smart.activator.ui.kit.bean

import com.calverex.smart.sdk.bean.ProductBean
import java.io.Serializable

class DeviceGatewayBean : Serializable {
    var devId: String? = null
    var uuId: String? = null
    var isOnline: Boolean = false
    var devName: String? = null
    @Transient
    var productBean: ProductBean? = null
}
