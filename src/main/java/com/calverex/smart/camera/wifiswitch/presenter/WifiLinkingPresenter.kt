/*
 * Moves the camera to another network (wifiConnect): the password goes encrypted (AES-CBC with the
 * device's local key and a fresh iv); the camera's answer for this device ends the link, 0 a
 * success and any other code a failure, and no answer within a minute is a timeout.
 */
package com.calverex.smart.camera.wifiswitch.presenter

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Base64
import com.calverex.smart.camera.base.utils.DeviceInfoUtils
import com.calverex.smart.camera.wifiswitch.manager.WiFiSwitchManager
import com.calverex.smart.camera.wifiswitch.utils.WifiSwitchUtils
import com.calverex.smart.camera.wifiswitch.view.IWifiLinkingView
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class WifiLinkingPresenter(context: Context, private val view: IWifiLinkingView, private val devId: String?) {
    private val handler = Handler(Looper.getMainLooper())
    private val timeout = Runnable { view.overTime() }

    fun startLinking(ssid: String, password: String) {
        val id = devId ?: return
        view.startLink()
        WiFiSwitchManager.receiverMqtt { json ->
            when (WifiSwitchUtils.parseLoadConnectWifi(json, id)) {
                -1 -> Unit
                0 -> {
                    clearTimer()
                    view.linkSuccess()
                }
                else -> {
                    clearTimer()
                    view.linkFail()
                }
            }
        }
        val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val key = MessageDigest.getInstance("MD5").digest((DeviceInfoUtils.getDeviceBean(id)?.localKey ?: "").toByteArray())
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
        val pwd = Base64.encodeToString(cipher.doFinal(password.toByteArray()), Base64.NO_WRAP)
        clearTimer()
        handler.postDelayed(timeout, TIMEOUT_MILLIS)
        WiFiSwitchManager.send(id, WifiSwitchUtils.parseUpConnectWifi(id, ssid, pwd,
            WifiSwitchUtils.generateTId(id, System.currentTimeMillis()), Base64.encodeToString(iv, Base64.NO_WRAP)))
    }

    fun clearTimer() {
        handler.removeCallbacks(timeout)
    }

    fun onDestroy() {
        clearTimer()
        WiFiSwitchManager.unReceiverMqtt()
    }

    companion object {
        const val TIMEOUT_MILLIS = 60_000L
    }
}
