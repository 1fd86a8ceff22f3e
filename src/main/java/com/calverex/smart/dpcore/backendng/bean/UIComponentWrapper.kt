/*
 * Holder for two nullable lists of UIComponent, one of them named home.
 */
package com.calverex.smart.dpcore.backendng.bean

class UIComponentWrapper {
    var uiComponentList: List<UIComponent>? = null
    var home: List<UIComponent>? = null
}
