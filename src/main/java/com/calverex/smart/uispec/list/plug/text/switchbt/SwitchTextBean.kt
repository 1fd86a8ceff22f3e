/*
 * A text row of the UI kit's lists with a switch: its title and whether the switch is on.
 */
package com.calverex.smart.uispec.list.plug.text.switchbt

import com.calverex.smart.uispec.list.plug.text.TextBean

open class SwitchTextBean : TextBean() {
    var isOpen: Boolean = false
}
