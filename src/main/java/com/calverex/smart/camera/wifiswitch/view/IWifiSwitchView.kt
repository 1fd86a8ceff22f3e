/* The camera's network list page. */
package com.calverex.smart.camera.wifiswitch.view

import com.calverex.smart.camera.wifiswitch.bean.WifiValueBean

interface IWifiSwitchView {
    fun updateList(list: MutableList<WifiValueBean>)
}
