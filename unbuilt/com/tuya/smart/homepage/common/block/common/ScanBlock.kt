/*
 * Starts device discovery after a short delay, but only when configuration enables it, the current
 * user administers the current home, and the home has fewer devices than the allowed maximum. run
 * performs these checks. scan parses the requested scan types into a shared list and schedules a
 * single runner on the main thread, and the runner hands that list to the discover manager. Scan
 * completion reaches observers as dispatchDataChange(true). onDestroy cancels any pending runner,
 * detaches the max-count listener and stops scanning.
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
import com.tuya.smart.api.MicroContext
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.service.R
import com.tuya.smart.homepage.block.ObservableBaseLogicBlock
import com.tuya.smart.homepage.repo.provider.RepoFactory
import com.tuya.smart.homepage.simple.SimpleMaxAllowDeviceNumLogic
import com.tuya.smart.tuyapackconfig.PackConfig

@Deprecated(message = "此文件已废弃，修改业务逻辑或者SAAS、KA定制请使用最新的业务逻辑代码")
class ScanBlock constructor(
        lifecycleOwner: LifecycleOwner,
        private val resources: Resources
) : ObservableBaseLogicBlock<Boolean>(
        lifecycleOwner,
        "start_auto_scan"
) {

    private val tag = ScanBlock::class.java.simpleName

    private val deviceMaxAllowNum by lazy {
        SimpleMaxAllowDeviceNumLogic()
    }

    init {
        // The listener is attached at construction so that maxAllowNum can follow changes, and
        // onDestroy detaches it with removeObserver.
        deviceMaxAllowNum.addMaxAllowNumChangeListener()
    }

    private val handler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * A single lazily built response is reused by every scan, so every completion goes through the
     * same dispatch.
     */
    private val response by lazy {
        IResponse {
            dispatchDataChange(true)
        }
    }

    private val runner by lazy {
        creatingRunner()
    }

    private fun creatingRunner(): Runnable {
        return Runnable {
            L.d(tag, "scanning")
            // An empty list, which comes from a missing or unrecognised type string, starts a scan
            // with no type filter.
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
     * 当前用户是否为当前家庭的管理员
     */
    private fun isAdmin(familyService: AbsFamilyService): Boolean {
        val homeId = familyService.currentHomeId
        // A home id of 0 is treated as having no current home, so the check fails without querying
        // the repository.
        if (homeId == 0L) {
            return false
        }
        return RepoFactory.factoryDeviceCore().isHomeAdmin(homeId)
    }

    /**
     * 当前设备是否小于允许的最大数量
     */
    private fun isDeviceBelowMaxNum(familyService: AbsFamilyService): Boolean {
        val homeId = familyService.currentHomeId
        if (homeId == 0L) {
            return false
        }
        // A null device list counts as zero devices. For example, 3 devices against a limit of 5
        // gives true, while 5 against 5 gives false.
        return (RepoFactory.factoryDeviceCore().getHomeDeviceList(homeId)?.size ?: 0) < deviceMaxAllowNum.maxAllowNum
    }

    /**
     * 实际的发现操作
     */
    private fun scan(bundle: Bundle?) {
        // The list is cleared first so that types from an earlier run never carry over.
        scanTypes.clear()
        bundle?.apply {
            // Tokens are matched exactly, with no trimming. For example, "mesh, normal" adds only
            // MESH, because the second token is " normal". A repeated token is added twice.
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
        // Removing the runner before posting it means a repeated run within the delay restarts the
        // 2000 ms wait. Only one scan then starts, and it uses the latest types.
        handler.removeCallbacks(runner)
        handler.postDelayed(runner, 2000)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        handler.removeCallbacks(runner)
        deviceMaxAllowNum.removeObserver()
        TuyaDeviceActivatorManager.getDiscoverManager().stopScan()
    }

    override fun run(bundle: Bundle?) {
        L.d(tag, "receive start scan message")
        // Discovery is on when pack config allows it, with the resource value as the default, and
        // when the secure preference flag for closing it is not set.
        if (!PackConfig.getBoolean(
                        "is_open_home_device_discover",
                        resources.getBoolean(R.bool.is_open_home_device_discover)
                ) || TYSecurityPreferenceGlobalUtil.getBoolean("home_device_discover_close")) {
            return
        }
        L.d(tag, "pre check ok")
        // Without a family service, the block returns without scanning.
        val familyService = MicroContext.findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name) ?: return
        if (isAdmin(familyService) && isDeviceBelowMaxNum(familyService)) {
            L.d(tag, "user check ok, start scan")
            scan(bundle)
        }
    }
}
