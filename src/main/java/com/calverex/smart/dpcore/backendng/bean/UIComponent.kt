/*
 * Plain holder for one UI component's key, id, hidden flag and JSON config.
 */
package com.calverex.smart.dpcore.backendng.bean

import com.alibaba.fastjson.JSONObject

class UIComponent {
    var componentKey: String? = null
    var componentId: String? = null
    var hidden = 0
    var config: JSONObject? = null
}
