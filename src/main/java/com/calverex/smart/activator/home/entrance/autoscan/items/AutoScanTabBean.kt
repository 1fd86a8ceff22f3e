/*
 * Tab row data: two icon codes, a warning flag, an icon font, an optional title color and content
 * text.
 */
package com.calverex.smart.activator.home.entrance.autoscan.items

class AutoScanTabBean : StatusTextBean(){
    var firstIcUnicode: String? = null
    var secondIcUnicode: String? = null
    var warningDisplay = false
    var iconFont: String? = null
    var titleColor: Int? = null
    var content: String? = null
}
