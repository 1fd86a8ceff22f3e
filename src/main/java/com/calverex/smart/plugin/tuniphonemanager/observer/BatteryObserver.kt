/*
 * Reports battery level and charging state from the sticky battery-changed broadcast, reusing one
 * fetched Intent for up to two seconds. getBattery and isDeviceCharging both call
 * getBatteryStatus, which shares the cached Intent and its timestamp, and then parse the Intent's
 * extras.
 */
package com.calverex.smart.plugin.tuniphonemanager.observer

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.SystemClock

class BatteryObserver(private val context: Context) {

    private var batteryStatus: Intent? = null
    private var batteryStatusCacheTime: Long = 0

    private fun getBatteryStatus(): Intent? {
        val temBatteryStatus = this.batteryStatus
        val currentTimeMillis = SystemClock.elapsedRealtime()

        // Cache effective
        if (temBatteryStatus != null && currentTimeMillis - this.batteryStatusCacheTime < CACHE_EXPIRE_DURATION) {
            return temBatteryStatus
        }

        // Cache invalid
        val intent = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        this.batteryStatus = intent
        this.batteryStatusCacheTime = currentTimeMillis

        return intent
    }

    private fun parseBatteryPercentage(batteryStatus: Intent): Int {
        val currentLevel = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
        val scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
        // A level of 45 on a scale of 50 gives 90. Integer division drops any fraction.
        return currentLevel * 100 / scale
    }

    private fun parseChargeStatus(batteryStatus: Intent): Boolean {
        val status = batteryStatus.getIntExtra(
            BatteryManager.EXTRA_STATUS,
            BatteryManager.BATTERY_STATUS_UNKNOWN
        )
        // Any status other than CHARGING, including FULL, gives false.
        return status == BatteryManager.BATTERY_STATUS_CHARGING
    }

    fun getBattery(): Int {
        val batteryStatus = getBatteryStatus()
        return batteryStatus?.let { parseBatteryPercentage(it) } ?: 0
    }

    fun isDeviceCharging(): Boolean {
        val batteryStatus = getBatteryStatus()
        return batteryStatus?.run { parseChargeStatus(this) } ?: false
    }

    companion object {
        private const val CACHE_EXPIRE_DURATION = 2_000L
    }

}
