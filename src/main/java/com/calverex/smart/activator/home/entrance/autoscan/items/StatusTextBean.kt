/*
 * Base text bean that adds a nullable status code and a show-toast flag.
 */
package com.calverex.smart.activator.home.entrance.autoscan.items

import com.calverex.smart.uispec.list.plug.text.TextBean

open class StatusTextBean : TextBean() {
    var status: Int? = null
    var showToast = false
}
