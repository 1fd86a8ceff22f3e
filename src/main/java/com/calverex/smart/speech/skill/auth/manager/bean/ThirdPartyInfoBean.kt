/*
 * A third-party platform the app's devices can be linked to, as the cloud lists it: its id, the
 * device attribute bit and key it needs, icon, text, page links, group and whether its link takes
 * the app's query parameters (isNeedDeal).
 */
package com.calverex.smart.speech.skill.auth.manager.bean

class ThirdPartyInfoBean {
    var id = 0
    var attributeKey: String? = null
    var attributeSign = 0
    var iconV2: String? = null
    var widgetUrl: String? = null
    var remark: String? = null
    var url: String? = null
    var group: String? = null
    var isIsNeedDeal = false
}
