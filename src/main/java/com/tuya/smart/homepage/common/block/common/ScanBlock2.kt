/*
 * Starts device discovery after a short delay when run, as ScanBlock does. Unlike ScanBlock, it
 * takes the admin and device-limit answers from the relation manager and the device data service
 * rather than reading the current home itself. run checks configuration and then both services.
 * scan fills a shared type list and schedules one main-thread runner that starts the discover
 * manager, and completion is pushed to observers as true. onDestroy cancels the pending runner and
 * stops scanning.
 */
package com.tuya.smart.homepage.common.block.common

import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import com.tuya.smart.activator.plug.mesosphere.TuyaDeviceActivatorManager
import com.tuya.smart.activator.plug.mesosphere.api.IResponse
import com.tuya.smart.android.ble.api.ScanType
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.sec.storage.TYSecurityPreferenceGlobalUtil
import com.tuya.smart.device.list.api.IRelationManager
import com.tuya.smart.device.list.api.data.IDeviceDataApi
import com.tuya.smart.home.service.R
import com.tuya.smart.homepage.block.ObservableBaseLogicBlock
import com.tuya.smart.homepage.getService
import com.tuya.smart.tuyapackconfig.PackConfig

class ScanBlock2 constructor(
        lifecycleOwner: LifecycleOwner,
        private val resources: Resources
) : ObservableBaseLogicBlock<Boolean>(
        lifecycleOwner,
        "start_auto_scan"
) {
    /**
     * The tag matches ScanBlock's class name, so both blocks log under the same tag.
     */
    private val tag = "ScanBlock"

    private val dataApi: IDeviceDataApi? by lazy { getService(IDeviceDataApi::class) }
    private val relationManager: IRelationManager? by lazy { getService(IRelationManager::class) }

    private val handler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * The same response object is reused for every scan this block starts.
     */
    private val response by lazy {
        IResponse {
            L.d(tag, "dispatch scan complete")
            dispatchDataChange(true)
        }
    }

    private val runner by lazy {
        creatingRunner()
    }

    private fun creatingRunner(): Runnable {
        return Runnable {
            L.d(tag, "scanning")
            // When no types are recognised, the scan starts without a filter.
            if (scanTypes.isEmpty()) {
                TuyaDeviceActivatorManager.getDiscoverManager().startScan(response)
            } else {
                TuyaDeviceActivatorManager.getDiscoverManager().startScan(response, scanTypes)
            }
        }
    }

    private val scanTypes by lazy {
        ArrayList<ScanType>()
    }

    /**
     * 当前用户是否为管理员
     */
    private fun isAdmin(): Boolean {
        // A missing service counts as not being an admin, which prevents scanning.
        return relationManager?.isAdmin() ?: false

    }

    /**
     * 当前设备是否小于允许的最大数量
     */
    private fun isDeviceBelowMaxNum(): Boolean {
        // A missing service is treated as being at or over the limit, so no scan starts.
        return dataApi?.isBelowMaxDeviceLimit() ?: false
    }

    /**
     * 实际的发现操作
     */
    private fun scan(bundle: Bundle?) {
        // Clearing first keeps types from an earlier run out of this one.
        scanTypes.clear()
        bundle?.apply {
            // Types are comma separated and matched exactly, and unknown or space-padded tokens
            // are dropped. For example, "ty_beacon,mesh" gives TY_BEACON and MESH.
            getString("type")?.split(",")?.forEach {
                when (it) {
                    "ty_beacon" -> {
                        scanTypes.add(ScanType.TY_BEACON)
                    }
                    "single_qr" -> {
                        scanTypes.add(ScanType.SINGLE_QR)
                    }
                    "normal" -> {
                        scanTypes.add(ScanType.NORMAL)
                    }
                    "single" -> {
                        scanTypes.add(ScanType.SINGLE)
                    }
                    "mesh" -> {
                        scanTypes.add(ScanType.MESH)
                    }
                    "sig_mesh" -> {
                        scanTypes.add(ScanType.SIG_MESH)
                    }
                }
            }
        }
        // Running again within 2000 ms cancels the pending runner and restarts the delay. The
        // runner reads scanTypes only when it fires.
        handler.removeCallbacks(runner)
        handler.postDelayed(runner, 2000)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        handler.removeCallbacks(runner)
        TuyaDeviceActivatorManager.getDiscoverManager().stopScan()
    }

    override fun run(bundle: Bundle?) {
        L.d(tag, "receive start scan message")
        // Pack config decides whether discovery is on, with the resource flag as the default, and
        // the secure preference can still switch it off.
        if (!PackConfig.getBoolean(
                        "is_open_home_device_discover",
                        resources.getBoolean(R.bool.is_open_home_device_discover)
                ) || TYSecurityPreferenceGlobalUtil.getBoolean("home_device_discover_close")) {
            return
        }
        L.d(tag, "pre check ok")
        // isDeviceBelowMaxNum is queried only when the user is an admin.
        if (isAdmin() && isDeviceBelowMaxNum()) {
            L.d(tag, "user check ok, start scan")
            scan(bundle)
        }
    }
}
