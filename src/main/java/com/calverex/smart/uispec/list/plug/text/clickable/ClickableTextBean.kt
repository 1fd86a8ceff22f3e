/*
 * A text row of the UI kit's lists that opens something when tapped (shown with an arrow).
 */
package com.calverex.smart.uispec.list.plug.text.clickable

import com.calverex.smart.uispec.list.plug.text.TextBean

open class ClickableTextBean : TextBean()
