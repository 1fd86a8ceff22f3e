/*
 * Asks the camera for its current network (wifiInfo) and hands the answer to the page; an offline
 * camera, or no answer within ten seconds, is an error.
 */
package com.calverex.smart.camera.wifiswitch.presenter

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.calverex.smart.camera.base.utils.DeviceInfoUtils
import com.calverex.smart.camera.wifiswitch.manager.WiFiSwitchManager
import com.calverex.smart.camera.wifiswitch.utils.WifiSwitchUtils
import com.calverex.smart.camera.wifiswitch.view.IDeviceMessageView

class DeviceMessagePresenter(context: Context, private val devId: String?, private val view: IDeviceMessageView) {
    private val handler = Handler(Looper.getMainLooper())
    private val timeout = Runnable { view.showErrorDialog() }

    fun getWifiValue() {
        // With no id, or a device that is unknown or not online, the error shows at once. Nothing
        // is sent and no timer starts.
        val id = devId ?: return view.showErrorDialog()
        if (DeviceInfoUtils.getDeviceBean(id)?.isOnline != true) return view.showErrorDialog()
        // This replaces the manager's single listener. Answers that parse to null are ignored and
        // leave the timeout running.
        WiFiSwitchManager.receiverMqtt { json ->
            WifiSwitchUtils.parseLoadWifiInfo(json)?.let {
                clearTimer()
                view.updateText(it)
            }
        }
        // Clearing before posting keeps only one timeout pending, so each call restarts the ten
        // seconds.
        clearTimer()
        handler.postDelayed(timeout, TIMEOUT_MILLIS)
        WiFiSwitchManager.send(id, WifiSwitchUtils.parseUpWifiInfo(id, WifiSwitchUtils.generateTId(id, System.currentTimeMillis())))
    }

    fun clearTimer() {
        handler.removeCallbacks(timeout)
    }

    /**
     * Removing the pending timeout stops the error dialog from firing after the page is gone.
     */
    fun onDestroy() {
        clearTimer()
    }

    companion object {
        const val TIMEOUT_MILLIS = 10_000L
    }
}
