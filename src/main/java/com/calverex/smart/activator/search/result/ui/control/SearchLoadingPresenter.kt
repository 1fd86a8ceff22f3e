/*
 * The loading page's pairing data: the network, token and gateway the search was opened with
 * (config_ssid, config_pass, config_token, config_gwid), the scan each link mode runs (EZ devices
 * and BLE ones for EZ and for the merged Bluetooth and Wi-Fi entry, whose list page goes on with a
 * Bluetooth search, BLE for BT, local gateways for WN, a gateway's sub-devices for ZIGSUB and
 * SUB433, for two minutes), the activation each other link mode runs (AP, QC, QC without Wi-Fi, NB,
 * GPRS, QR code, BT + QR code, Matter: the core kit's activation of the current home, with the
 * device's config_uuid where the mode binds one and the Matter setup code, for two minutes), and
 * the network's password kept for the next pairing. An AP search without the home network first
 * looks for the device's hotspot (ApHotspotScanCallback): one nearby leads to the home network's
 * password (the Wi-Fi input screen), then to the device guide's hotspot page with it and the token.
 */
package com.calverex.smart.activator.search.result.ui.control

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager
import com.calverex.smart.activator.input.wifi.bean.InputWifiParams
import com.calverex.smart.activator.input.wifi.inter.InputWifiCallback
import com.calverex.smart.activator.input.wifi.inter.InputWifiClickTypeEnum
import com.calverex.smart.activator.ui.kit.constant.getBlueScanDefaultTypeList
import com.calverex.smart.activator.ui.kit.route.RouterOperator
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.android.ble.api.ScanType
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService

class SearchLoadingPresenter(private val context: Context, arguments: Bundle?) {

    private val ssid: String? = arguments?.getString("config_ssid")
    private val password: String? = arguments?.getString("config_pass")
    private val token: String? = arguments?.getString("config_token")
    private val gwId: String? = arguments?.getString("config_gwid")
    private val uuid: String? = arguments?.getString("config_uuid")
    private val matterCode: String? = arguments?.getString("config_matter_code")

    /** The scan of the link mode; null for a mode that is no search. */
    fun scanBuilder(linkMode: Int): ThingActivatorScanBuilder? {
        val types = when (linkMode) {
            ConfigModeEnum.EZ.type, ConfigModeEnum.BT_WIFI_MERGE.type -> arrayListOf(ThingActivatorScanType.EZ, ThingActivatorScanType.BLUETOOTH)
            ConfigModeEnum.BT.type -> arrayListOf(ThingActivatorScanType.BLUETOOTH)
            ConfigModeEnum.WN.type -> arrayListOf(ThingActivatorScanType.LOCAL_GATEWAY)
            ConfigModeEnum.ZIGSUB.type, ConfigModeEnum.SUB433.type -> arrayListOf(ThingActivatorScanType.SUB)
            else -> return null
        }
        return ThingActivatorScanBuilder().apply {
            setScanTypeList(types)
            setContext(this@SearchLoadingPresenter.context.applicationContext)
            setMillisTimeOut(SCAN_MILLIS)
            setBlueScanDeviceTypeList(
                if (linkMode == ConfigModeEnum.BT.type) getBlueScanDefaultTypeList() else arrayListOf(ScanType.SINGLE)
            )
            // The page's network, gateway and token (the builder's own fields of those names are empty).
            this@SearchLoadingPresenter.ssid?.let { setSSid(it) }
            setPwd(password)
            this@SearchLoadingPresenter.gwId?.let { setGwId(it) }
            this@SearchLoadingPresenter.token?.let { setToken(it) }
        }
    }

    /** The activation of the link mode, in the current home; null for a mode that has none here. */
    fun activeBuilder(linkMode: Int): ThingDeviceActiveBuilder? {
        val mode = when (linkMode) {
            ConfigModeEnum.AP.type -> ThingDeviceActiveModeEnum.AP
            ConfigModeEnum.QC.type -> ThingDeviceActiveModeEnum.QC
            ConfigModeEnum.NB.type -> ThingDeviceActiveModeEnum.NB
            ConfigModeEnum.GPRS.type -> ThingDeviceActiveModeEnum.GPRS
            ConfigModeEnum.QRCODE.type -> ThingDeviceActiveModeEnum.QR
            ConfigModeEnum.QC_NO_WIFI.type -> ThingDeviceActiveModeEnum.QC_NO_WIFI
            ConfigModeEnum.BT_QRCODE.type -> ThingDeviceActiveModeEnum.BT_QRCODE
            ConfigModeEnum.MATTER.type -> ThingDeviceActiveModeEnum.MATTER
            else -> return null
        }
        val family = MicroContext.findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
        return ThingDeviceActiveBuilder()
            .setContext(context.applicationContext)
            .setActiveModel(mode)
            .setRelationId(family?.currentHomeId ?: 0L)
            .setSsid(ssid)
            .setPassword(password)
            .setToken(token)
            .setUuid(uuid)
            .setGwId(gwId)
            .setTimeOut(SCAN_MILLIS / 1000)
            .apply { matterPayload = matterCode }
    }

    /** An AP search handed no home network looks for the device's hotspot first. */
    fun needsApHotspotCheck(linkMode: Int): Boolean = linkMode == ConfigModeEnum.AP.type && ssid.isNullOrEmpty()

    /** The home network's password, then the device guide's hotspot page with it; the search closes. */
    fun navigateGuidePageToHomeWifiPassword() {
        val activity = context as Activity
        ActivatorInputWifiManager.launchInputWifi(activity, InputWifiParams(), object : InputWifiCallback {
            override fun wifiInfo(ssid: String?, password: String?, clickType: InputWifiClickTypeEnum) {
                if (clickType != InputWifiClickTypeEnum.CONFIRM) return
                val bundle = Bundle().apply {
                    putInt("mode", ConfigModeEnum.AP.type)
                    putString("ssid", ssid)
                    putString("password", password)
                    putString("token", token)
                }
                UrlRouter.execute(UrlRouter.makeBuilder(activity, RouterOperator.ROUTE_DEVICE_GUIDE, bundle))
                activity.finish()
            }
        })
    }

    /** Keeps the network's password under its name, for the next pairing. */
    fun saveWifiInfo() {
        if (!ssid.isNullOrEmpty()) {
            ThingSecurityPreferenceGlobalUtil.set("THING_WIFI_PASSWD$ssid", password)
        }
    }

    companion object {
        const val SCAN_MILLIS = 120000L
        const val AP_HOTSPOT_SCAN_MILLIS = 30000L
    }
}
