/*
 * Plain mutable holder for one third-party control entry's id, attribute, icons, text, link and
 * group.
 */
package com.calverex.smart.panel.base.bean

class ThirdControlBean {
    var id = 0
    var attributeKey: String? = null
    var attributeSign = 0
    var icon: String? = null
    var iconMini: String? = null
    var lang: String? = null
    var remark: String? = null
    var url: String? = null
    var group: String? = null
}
