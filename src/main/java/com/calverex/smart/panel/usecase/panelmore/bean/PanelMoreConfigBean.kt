/* One entry of the panel "more" config (configList.json): the type of row it asks for. */
package com.calverex.smart.panel.usecase.panelmore.bean

class PanelMoreConfigBean {
    var type: String? = null
}
