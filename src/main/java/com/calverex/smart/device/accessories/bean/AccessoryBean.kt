/*
 * An accessory of a device (a fitting paired with it): its name, picture, MAC address and kind.
 */
package com.calverex.smart.device.accessories.bean

class AccessoryBean {
    var name: String? = null
    var icon: String? = null
    var mac: String? = null
    var bizType: Int = 0
}
