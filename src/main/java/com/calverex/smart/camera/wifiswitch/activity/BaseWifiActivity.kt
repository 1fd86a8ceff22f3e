/*
 * The base of the Wi-Fi switch's pages: each is kept in the flow's list while it lives, so that
 * leaving the flow closes all of them.
 */
package com.calverex.smart.camera.wifiswitch.activity

import android.os.Bundle
import com.calverex.smart.camera.base.activity.BaseCameraActivity
import com.calverex.smart.camera.wifiswitch.utils.WifiSwitchActivityUtils

abstract class BaseWifiActivity : BaseCameraActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WifiSwitchActivityUtils.attachActivity(this)
    }

    override fun onDestroy() {
        WifiSwitchActivityUtils.detachActivity(this)
        super.onDestroy()
    }

    fun finishWifiActivity() {
        WifiSwitchActivityUtils.finishActivity()
    }
}
