/*
 * A third-party control entry a device offers (a voice assistant or platform): its id, the device
 * attribute bit that enables it, its icon, text, links and group.
 */
package com.calverex.device.tiny.business.plug.api.bean

class ThirdControlBean {
    var id = 0
    var attributeKey: String? = null
    var attributeSign = 0
    var icon: String? = null
    var widgetUrl: String? = null
    var remark: String? = null
    var url: String? = null
    var group: String? = null
}
