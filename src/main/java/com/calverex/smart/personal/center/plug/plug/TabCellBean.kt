/*
 * Extends the text list bean with several optional icon sources and a flag marking new content.
 */
package com.calverex.smart.personal.center.plug.plug

import com.calverex.smart.uispec.list.plug.text.TextBean

open class TabCellBean : TextBean() {

    var iconUrl: String? = null

    var iconResId: Int? = null

    var colorIconResId: Int? = null

    var iconFontKey: String? = null

    var hasNew: Boolean = false

}
