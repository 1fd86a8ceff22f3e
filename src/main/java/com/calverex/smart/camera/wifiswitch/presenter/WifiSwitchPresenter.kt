/*
 * Asks the camera for the networks it sees (wifiList) and hands them to the page.
 */
package com.calverex.smart.camera.wifiswitch.presenter

import android.content.Context
import com.calverex.smart.camera.wifiswitch.manager.WiFiSwitchManager
import com.calverex.smart.camera.wifiswitch.utils.WifiSwitchUtils
import com.calverex.smart.camera.wifiswitch.view.IWifiSwitchView

class WifiSwitchPresenter(context: Context, private val view: IWifiSwitchView, private val devId: String?) {
    fun getWifiList() {
        // Without a device id nothing is sent, and the page gets no list.
        val id = devId ?: return
        // This replaces the manager's single listener. Answers that do not parse as a list are
        // dropped, and each parsed list reaches the page as a fresh mutable copy.
        WiFiSwitchManager.receiverMqtt { json ->
            WifiSwitchUtils.parseLoadGetListJson(json)?.let { view.updateList(it.toMutableList()) }
        }
        // No timer is set, unlike the other presenters, so without an answer the page simply keeps
        // its current list.
        WiFiSwitchManager.send(id, WifiSwitchUtils.parseUpGetListJson(id, WifiSwitchUtils.generateTId(id, System.currentTimeMillis())))
    }

    fun onDestroy() {
    }
}
