/*
 * A clickable text row of the UI kit's lists with a value on its right (its subtitle).
 */
package com.calverex.smart.uispec.list.plug.text.subtitle

import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextBean

open class SubTitleClickableBean : ClickableTextBean() {
    var subTitle: String? = null
}
