/*
 * TextBean list item with extra subtitle, description and a string-typed isClick value.
 */
package com.calverex.smart.personal.account.security.plug.plug

import com.calverex.smart.uispec.list.plug.text.TextBean

class MultiTextBean: TextBean() {

    var subTitle: String? = null
    var descInfo: String? = null
    var isClick: String? = null
}
