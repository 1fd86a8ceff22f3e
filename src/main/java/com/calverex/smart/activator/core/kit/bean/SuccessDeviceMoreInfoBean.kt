/*
 * What the cloud adds about a product once one of its devices is activated: the address of its
 * page (the result list's product use).
 */
package com.calverex.smart.activator.core.kit.bean

import java.io.Serializable

class SuccessDeviceMoreInfoBean : Serializable {
    var url: String? = null
}
