/*
 * Decides which device-activation scan types the app offers by combining two sources: PackConfig
 * switches whose defaults come from boolean resources, and an AutoSerachCapacity object parsed
 * from a bundled JSON asset. Capacity reads go through getAutoSerachCapacity, which parses the
 * asset via getJson unless the cached field is set, and only isSupportAutoScan fills that field.
 * The per-type checks combine the two sources, and Matter also needs a plugin lookup.
 * getAllSupportAutoScanCapacity joins their answers into one string.
 */
package com.calverex.smart.activator.ui.kit.utils

import android.content.Context
import com.alibaba.fastjson.JSON
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.core.kit.utils.logw
import com.calverex.smart.activator.ui.kit.R
import com.calverex.smart.activator.ui.kit.bean.AutoSerachCapacity
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.sdk.api.IThingMatterDevicePlugin
import com.calverex.smart.thingpackconfig.PackConfig
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object ActivatorStateFromConstant {

    private const val TAG = "Activator_NG"

    /**
     * Refreshes the cached capacity as a side effect, then returns the negation of the close
     * switch; the capacity itself does not affect the result.
     */
    fun isSupportAutoScan(): Boolean {
        autoSerachCapacity = getAutoSerachCapacity()
        return !PackConfig.getBoolean(
            "app_scan_device_function_close",
            ThingSdk.getApplication().resources.getBoolean(R.bool.app_scan_device_function_close)
        )
    }

    /**
     * 检查是否支持蓝牙。
     *
     * @return true - 支持，false - 不支持.
     */
    fun isSupportBluetooth(): Boolean {
        val isNeedBleMeshSupport = PackConfig.getBoolean(
            "is_need_blemesh_support",
            ThingSdk.getApplication().resources.getBoolean(R.bool.is_need_blemesh_support)
        )
        val isNeedBleSupport = PackConfig.getBoolean(
            "is_need_ble_support",
            ThingSdk.getApplication().resources.getBoolean(R.bool.is_need_ble_support)
        )
        // Bluetooth counts as supported when either the BLE mesh switch or the plain BLE switch is
        // on.
        return isNeedBleMeshSupport || isNeedBleSupport
    }

    fun isSupportScanMatterInHomePage(): Boolean {
        val isSupport = PackConfig.getBoolean(
            "scan_matter_in_homepage",
            ThingSdk.getApplication().resources.getBoolean(R.bool.scan_matter_in_homepage)
        )
        // Logs the resolved value under the Activator_NG tag on every call.
        logi("isSupportScanMatterInHomePage = $isSupport", TAG)
        return isSupport
    }

    /**
     * 摄像头扫描二维码扫描
     */
    fun isSupportCameraScan(): Boolean {
        val isSupport = PackConfig.getBoolean(
            "is_scan_support",
            ThingSdk.getApplication().resources.getBoolean(R.bool.is_scan_support)
        )
        return isSupport
    }

    /**
     * EZ 配网开关，默认值为 R.bool.is_config_activator_ez。
     */
    private fun isSupportEZOld(): Boolean {
        val isConfigActivatorEz = PackConfig.getBoolean(
            "is_config_activator_ez",
            ThingSdk.getApplication().resources.getBoolean(R.bool.is_config_activator_ez)
        )
        return isConfigActivatorEz
    }

    /**
     * Stays null until isSupportAutoScan assigns it; getAutoSerachCapacity reads but never writes
     * it, so before that call every capacity check re-reads and parses the asset.
     */
    private var autoSerachCapacity: AutoSerachCapacity? = null

    fun getAutoSerachCapacity(): AutoSerachCapacity {
        return autoSerachCapacity ?: let {
            val app = ThingSdk.getApplication()
            val json = getJson(app)
            try {
                val result = JSON.parseObject(json, AutoSerachCapacity::class.java).apply {
                    logi("autoSerachCapacity = $this")
                }
                result
            } catch (e: Exception) {
                loge("getAutoSerachCapacity exception = $e ,json = $json}")
                AutoSerachCapacity()
            }
        }
    }

    /**
     * Lines are appended without separators, which leaves JSON valid because newlines are only
     * whitespace there; on IOException whatever was read so far, possibly nothing, is returned.
     */
    fun getJson(context: Context): String {
        val stringBuilder = StringBuilder()
        try {
            val assetManager = context.assets
            val br = BufferedReader(
                InputStreamReader(
                    assetManager.open("activator_auto_serach_capacity.json")
                )
            )
            br.use {
                var line: String?
                while (br.readLine().also { line = it } != null) {
                    stringBuilder.append(line)
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return stringBuilder.toString()
    }

    private fun isSupportEZNew(): Boolean {
        val searchTypeEZ = getAutoSerachCapacity().isSearchTypeEZ
        return searchTypeEZ
    }

    private fun isSupportBleNew(): Boolean {
        return getAutoSerachCapacity().isSearchTypeBle
    }

    /**
     * EZ配网扫描
     *
     * @return 是否支持
     */
    fun isSupportEZScan(): Boolean {
        // EZ scanning is on if either the capacity file or the PackConfig switch enables it.
        return isSupportEZNew() || isSupportEZOld()
    }

    /**
     * 蓝牙设备扫描
     *
     * @return 是否支持蓝牙扫描
     */
    fun isSupportBleScan(): Boolean {
        // BLE scanning needs both the pack-level Bluetooth switch and the capacity flag.
        val searchTypeBle = isSupportBluetooth() && isSupportBleNew()
        return searchTypeBle
    }

    /**
     * 有线设备扫描
     *
     * @return 是否支持有线设备扫描
     */
    fun isSupportLocalScan(): Boolean {
        val searchTypeWired = getAutoSerachCapacity().isSearchTypeWired
        return searchTypeWired
    }

    /**
     * matter设备扫描
     *
     * @return 是否支持
     */
    fun isSupportMatterScan(): Boolean {
        val searchTypeMatter = getAutoSerachCapacity().isSearchTypeMatter
        // Matter also requires the Matter plugin to be registered; hasMatterPlugin logs a warning
        // each time it is missing.
        return searchTypeMatter && hasMatterPlugin()
    }

    /**
     * Zigbee设备扫描
     *
     * @return 是否支持
     */
    fun isSupportZigbeeScan(): Boolean {
        val searchTypeMatter = getAutoSerachCapacity().isSearchTypeZigbee
        return searchTypeMatter
    }

    /**
     * 光源设备扫描
     *
     * @return 是否支持光源设备扫描
     */
    fun isSupportLigthScan(): Boolean {
        val searchTypePegasus = getAutoSerachCapacity().isSearchTypePegasus
        return searchTypePegasus
    }

    /**
     * 检查是否存在 Matter 插件。
     *
     * @return 如果存在 Matter 插件，则返回 true；否则，返回 false。
     */
    private fun hasMatterPlugin(): Boolean {
        // 获取 Matter 设备插件的实例
        val matterPlugin = PluginManager.service(IThingMatterDevicePlugin::class.java)

        // 检查插件是否存在
        return if (matterPlugin != null) {
            true
        } else {
            logw("dont have MatterPlugin")
            false
        }
    }

    /**
     * 所有的配网自动扫描能力
     *
     */
    fun getAllSupportAutoScanCapacity(): String {
        // Appends names in the fixed order ez, ble, local, zigbee, matter, each with a trailing
        // comma; with only EZ and Matter enabled the result is "ez,matter,", and with none it is
        // an empty string. Light scanning is not included.
        val stringBuilder = StringBuilder()
        if (isSupportEZScan()) {
            stringBuilder.append("ez,")
        }
        if (isSupportBleScan()) {
            stringBuilder.append("ble,")
        }
        if (isSupportLocalScan()) {
            stringBuilder.append("local,")
        }
        if (isSupportZigbeeScan()) {
            stringBuilder.append("zigbee,")
        }
        if (isSupportMatterScan()) {
            stringBuilder.append("matter,")
        }
        return stringBuilder.toString()
    }
}
