/*
 * Open data bean for an error row holding icon, action, help and warning-icon texts.
 */
package com.calverex.smart.activator.home.entrance.autoscan.items

open class AutoScanErrorItemUIBean: StatusTextBean() {
    //这个字段可以为null
    var iconFont: String? = null
    var actionText: String? = null
    var helpText: String? = null
    var warningIcUnicode: String? = null
}
