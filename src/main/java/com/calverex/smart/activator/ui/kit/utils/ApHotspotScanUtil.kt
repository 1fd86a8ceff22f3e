/*
 * The search's look for device hotspots nearby: one Wi-Fi scan (SmartWifiScanManager) answers
 * onSuccess with the networks named like a device hotspot (getApPrefixMatchList) and the whole
 * scan, a failed scan onError; no answer within the time given answers onTimeout. Only the first
 * of these answers.
 */
package com.calverex.smart.activator.ui.kit.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.android.common.scanhelper.SmartWifiScanManager
import com.calverex.smart.android.common.scanhelper.bean.WifiScanBean
import com.calverex.smart.sdk.api.IThingDataCallback
import java.util.concurrent.atomic.AtomicBoolean

object ApHotspotScanUtil {

    interface Callback {
        fun onTimeout()

        fun onError(errorCode: String?, errorMessage: String?)

        fun onSuccess(prefixMatched: List<ThingActiveWifiInfoBean>, raw: List<WifiScanBean>)
    }

    fun startScan(context: Context, timeMs: Long, callback: Callback) {
        val waiting = AtomicBoolean(true)
        val listener = object : IThingDataCallback<List<WifiScanBean>> {
            override fun onSuccess(result: List<WifiScanBean>) {
                if (done(this)) callback.onSuccess(getApPrefixMatchList(context, result), result)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                if (done(this)) callback.onError(errorCode, errorMessage)
            }

            private fun done(listener: IThingDataCallback<List<WifiScanBean>>): Boolean {
                SmartWifiScanManager.removeWifiScanListener(listener)
                return waiting.getAndSet(false)
            }
        }
        SmartWifiScanManager.addWifiScanListener(listener)
        Handler(Looper.getMainLooper()).postDelayed({
            SmartWifiScanManager.removeWifiScanListener(listener)
            if (waiting.getAndSet(false)) callback.onTimeout()
        }, timeMs)
        SmartWifiScanManager.startScan(context)
    }
}
