/* A third-party control entry of a device as the device detail module hands it to plug-ins. */
package com.calverex.smart.thingsmart_device_detail.api.bean

class ThirdControlTTTBean {
    var id = 0
    var attributeKey: String? = null
    var attributeSign = 0
    var icon: String? = null
    var widgetUrl: String? = null
    var remark: String? = null
    var url: String? = null
    var group: String? = null
}
