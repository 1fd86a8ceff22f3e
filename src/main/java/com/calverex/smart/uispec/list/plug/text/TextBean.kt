/*
 * The UI kit's text row: the text it shows.
 */
package com.calverex.smart.uispec.list.plug.text

import com.calverex.smart.uispec.list.bean.IUIItemBean

open class TextBean : IUIItemBean {
    var text: String? = null
}
