/* A sharing channel of the app itself, as the sharing page lists it: its title and icon. */
package com.calverex.smart.sharedevice.bean.channel

import com.calverex.smart.sharedevice.api.bean.BaseShareChannel

class InnerShareChannelBean : BaseShareChannel() {
    var title: String? = null
    var iconRes: Int = 0
    var followByTheme: Boolean = false
}
