/*
 * A device's state of one value-added service (an ability such as the cloud store): whether its
 * product has the service, whether it is in service, its shop page and mini app, and whether its
 * popup was shown. Just data, as the device's local status JSON holds it.
 */
package com.calverex.smart.outdoor.outdoor.plugin.values.add.api

class DeviceValuesAddStatusBean {
    var isPidHadVAS: Boolean = false
    var inService: Boolean? = null
    var hadPopup: Boolean? = null
    var commodityUrl: String? = null
    var bindingTag: String? = null
}
