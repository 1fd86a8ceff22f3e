/*
 * TextBean list item adding color, height in dp and optional text content.
 */
package com.calverex.smart.personal.account.security.plug.plug

import com.calverex.smart.uispec.list.plug.text.TextBean

class EmptyTextBean: TextBean() {

    var color: Int = 0
    var heightDp: Int = 0
    var textContent: String? = null
}
