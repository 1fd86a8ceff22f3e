/*
 * Answers feature-flag questions for the pairing UI. Most flags go through getBooleanConfigByKey,
 * which reads a PackConfig boolean by key and passes a bundled bool resource as the default. The
 * pairOne and EZ-BLE-first flags instead read a Tangram path from the TangramApiService looked up
 * once when the object is initialised. Every getter re-reads its config on each call with no
 * caching, and most log the result through ApiParamsFactory.log or logi.
 */
package com.calverex.smart.activator.ui.kit.utils

import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.ui.kit.R
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.thingtangramapi.TangramApiService
import unnamed.ApiParamsFactory

object DynmicConfigManager {

    private const val TAG: String = "DynmicConfigManager"
    private const val EZ_BLE_FIRST_ENABLE = "EZBleFirstEnable"
    private const val SUPPORT_PAIR_ONE = "supportPairOne"

    /**
     * Resolved once when the object is first used. If no service is registered it stays null, and
     * the Tangram-backed getters then return their hard-coded defaults.
     */
    private var mTangramService: TangramApiService? = MicroServiceManager.getInstance()
        .findServiceByInterface(TangramApiService::class.java.name) as TangramApiService?

    private fun getBooleanConfigByKey(resId: Int, keyName: String): Boolean {
        // An empty key short-circuits to false without touching the resource default. Every shown
        // caller passes a non-empty literal key, so they all reach PackConfig with their R.bool
        // value as the fallback.
        if (keyName.isEmpty()) return false
        return PackConfig.getBoolean(
            keyName,
            ThingSdk.getApplication().getResources().getBoolean(resId)
        )
    }

    /**
     * 是否支持5GwifiBand判断
     */
    fun enable5GWifiBand(): Boolean {
        val configKey = "enable_5g_wifi_band_detect"
        val boolean =
            getBooleanConfigByKey(R.bool.enable_5g_wifi_band_detect, configKey)
        ApiParamsFactory.log("enable5GWifiBand = ", pValue = boolean)
        return boolean
    }

    /**
     * 是否开启AP热点自动检测
     */
    fun enableApHotspotPrefix(): Boolean {
        val configKey = "enable_ap_auto_detect"
        val boolean = getBooleanConfigByKey(
            R.bool.enable_ap_auto_detect, configKey
        )
        ApiParamsFactory.log("enableApHotspotPrefix = ", pValue = boolean)
        return boolean
    }

    /**
     * wifi选择是否使用弹框列表
     */
    fun enableWifiListDialog(): Boolean {
        val configKey = "enable_wifi_list_dialog"
        val boolean = getBooleanConfigByKey(
            R.bool.enable_wifi_list_dialog, configKey
        )
        ApiParamsFactory.log("enableWifiListDialog = ", pValue = boolean)
        return boolean
    }

    //是否配网前查询
    fun enableWifiQueryBeforeActivator(): Boolean {
        val configKey = "enable_device_wifirecommend_v2"
        val boolean = getBooleanConfigByKey(
            R.bool.enable_device_wifirecommend_v2, configKey
        )
        ApiParamsFactory.log("enableWifiQueryBeforeActivator = ", pValue = boolean)
        return boolean
    }

    //是否检测AP热点
    fun enableApDetect(): Boolean {
        val configKey = "Enable_APDetect"
        val boolean =
            getBooleanConfigByKey(R.bool.Enable_APDetect, configKey)
        ApiParamsFactory.log("Enable_APDetect = ", pValue = boolean)
        return boolean
    }

    fun ezBleFirstEnable(): Boolean {
        // A missing service, path or value all end in false, so EZ-BLE-first stays off unless
        // Tangram config turns it on. The path is "activator:" plus the key, and the same key
        // names the value read inside it.
        val service = mTangramService ?: return false
        val value = service.path("activator:$EZ_BLE_FIRST_ENABLE")
            ?.valueBoolean(EZ_BLE_FIRST_ENABLE, false)
        logi("$EZ_BLE_FIRST_ENABLE = $value", TAG)
        return value ?: false

    }

    /**
     * 蓝牙ble模板自动扫描
     */
    fun getBlueTemplateInAutoScan(): Boolean {
        val configKey = "is_activator_ble_template_support_v2"
        val boolean = getBooleanConfigByKey(
            R.bool.is_activator_ble_template_support_v2, configKey
        )
        ApiParamsFactory.log("getBlueTemplateInAutoScan = ", pValue = boolean)
        return boolean
    }

    /**
     * 访客用户配网设备开关
     */
    fun getGustUsePairDevice(): Boolean {
        val configKey = "disable_guest_user_pair_device_v2"
        // Returns the disable_guest_user_pair_device_v2 flag as-is, so true means that disable
        // flag is set.
        val boolean = getBooleanConfigByKey(
            R.bool.disable_guest_user_pair_device_v2, configKey
        )
        ApiParamsFactory.log("getGustUsePairDevice = ", pValue = boolean)
        return boolean
    }

    /**
     * 是否配网自动开始
     */
    fun getPairAutoStart(): Boolean {
        val configKey = "pair_auto_start_v2"
        val boolean = getBooleanConfigByKey(
            R.bool.pair_auto_start_v2,
            configKey
        )
        ApiParamsFactory.log("getPairAutoStart = ", pValue = boolean)
        return boolean
    }

    /**
     * 是否IPC配网自动开始
     */
    fun getPairAutoStartIpc(): Boolean {
        val configKey = "pair_auto_start_ipc_v2"
        val boolean = getBooleanConfigByKey(R.bool.pair_auto_start_ipc_v2, configKey)
        ApiParamsFactory.log("getPairAutoStartIpc = ", pValue = boolean)
        return boolean
    }

    /**
     * 自动扫描是否支持网关子设备
     */
    fun isAutoScanSupportMultGateway(): Boolean {
        // Unlike the neighbouring getters, this result is not logged.
        val boolean = getBooleanConfigByKey(
            R.bool.enable_gate_way_subdevice,
            "enable_gate_way_subdevice"
        )
        return boolean
    }

    /**
     * 手动扫码配网是否检查蓝牙
     */
    fun isManualQrCheckBle(): Boolean {
        val boolean = getBooleanConfigByKey(
            R.bool.is_activator_manual_qr_check_ble
            , "is_activator_manual_qr_check_ble"
        )
        logi("isManualQrCheckBle = $boolean", TAG)
        return boolean
    }

    /**
     * 开启同一时间配对多个设备
     */
    fun isSinglePairMultiDeviceEnabled(): Boolean {
        val configKey = "single_pair_multi_device_enable"
        val boolean = getBooleanConfigByKey(R.bool.single_pair_multi_device_enable, configKey)
        logi("$configKey = $boolean", TAG)
        return boolean
    }

    /**
     * 支持pairOne方案配网
     */
    fun isSupportPairOneEnabled(): Boolean {
        // Uses the opposite default from ezBleFirstEnable: a missing service, path or value yields
        // true. So pairOne stays on unless Tangram config switches it off.
        val service = mTangramService ?: return true
        val value = service.path("activator:$SUPPORT_PAIR_ONE")
            ?.valueBoolean(SUPPORT_PAIR_ONE, true)
        logi("$SUPPORT_PAIR_ONE = $value", TAG)
        return value ?: true
    }

    /**
     * 开启zigbee子设备手动激活模式
     */
    fun isZigbeeManualActiveMode(): Boolean {
        val configKey = "is_zigbee_sub_need_manual_active"
        // The PackConfig key and the resource name differ here: is_zigbee_sub_need_manual_active
        // is read with active_zigbee_sub_mode as its default. The log label uses a third name.
        val value = getBooleanConfigByKey(R.bool.active_zigbee_sub_mode, configKey)
        ApiParamsFactory.log("isActiveZigbeeSubActiveMode = ", pValue = value)
        return value
    }
}
