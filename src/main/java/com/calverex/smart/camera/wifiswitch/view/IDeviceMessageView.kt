/* The camera's network page: its current network, or that it cannot be reached. */
package com.calverex.smart.camera.wifiswitch.view

import com.calverex.smart.camera.wifiswitch.bean.WifiValueBean

interface IDeviceMessageView {
    fun updateText(bean: WifiValueBean)

    fun showErrorDialog()
}
