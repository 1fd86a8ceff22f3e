/*
 * Shares one BLE scan among many BleScanResponse listeners. The plugin's operator starts the scan,
 * and the single internal callback fans each result out to every registered listener. startScan
 * registers the listener once. It restarts the hardware scan only when no scan is active or when
 * the new timeout outlasts the time left. stopScan removes listeners and ends the scan when the
 * last one leaves.
 */
package com.calverex.smart.activator.core.kit.scan.usecase.bluescan

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.ble.IThingBleOperator
import com.calverex.smart.android.ble.api.BleScanResponse
import com.calverex.smart.android.ble.api.LeScanSetting
import com.calverex.smart.android.ble.api.ScanDeviceBean
import com.calverex.smart.android.ble.api.ThingBleScanResponse
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.interior.api.IThingBlePlugin

internal object ThingBlueToothScanControlKit {
    /**
     * Fetched lazily from the plugin manager and cached; stays null if the BLE plugin service is
     * unavailable.
     */
    private var bleOperator: IThingBleOperator? = null
    private val responses = ArrayList<BleScanResponse>()
    /**
     * Zero means no scan is running; scanStartTime records when the current timeout began, in
     * wall-clock milliseconds.
     */
    private var scanTimeout: Long = 0L
    private var scanStartTime: Long = 0L

    private val scanCallback: ThingBleScanResponse = object : ThingBleScanResponse {
        override fun onResult(bean: ScanDeviceBean) {
            L.d("ThingBlueToothActivatorDeviceCoreKit", "scan device onResult: $bean")
            responses.toList().forEach { it.onResult(bean) }
        }

        override fun onScanStart() {
            L.d("ThingBlueToothActivatorDeviceCoreKit", "onScanStart")
        }

        override fun onScanStop(msg: String) {
            L.d("ThingBlueToothActivatorDeviceCoreKit", "onScanStop: $msg")
            // Only listeners of the richer ThingBleScanResponse type hear about the stop, and all
            // listeners are dropped afterwards.
            responses.forEach {if (it is ThingBleScanResponse) it.onScanStop(msg) }
            responses.clear()
        }
    }

    fun obtainBleOperator(): IThingBleOperator? {
        if (bleOperator == null) {
            bleOperator =
                PluginManager.service<IThingBlePlugin>(IThingBlePlugin::class.java)?.thingBleOperator
        }
        return bleOperator
    }

    fun startScan(setting: LeScanSetting, response: BleScanResponse) {
        if (response !in responses) responses.add(response)
        // Remaining time is scanTimeout minus the time elapsed. Example: a 10000 ms scan started
        // 4000 ms ago has 6000 left, so a request for 8000 restarts the scan, while 5000 just
        // joins the running one.
        if (scanTimeout == 0L || (setting.timeout > (scanTimeout - (System.currentTimeMillis() - scanStartTime)))) {
            scanTimeout = setting.timeout
            scanStartTime = System.currentTimeMillis()
        } else
            return

        // If no operator can be obtained, the timing is updated but no scan starts.
        obtainBleOperator()?.startLeScan(setting, scanCallback)
    }

    fun stopScan(response: BleScanResponse?) {
        // A null or unknown listener on an empty list is ignored; the scan stops only once removal
        // leaves no listeners, and the timing then resets so the next startScan begins a fresh
        // scan.
        if (responses.isEmpty() || response == null) return
        responses.remove(response)
        if (responses.isEmpty()) {
            bleOperator?.stopLeScan()
            scanStartTime = 0L
            scanTimeout = 0L
        }
    }
}
