/*
 * The choice of how a device that joins by Bluetooth, by cable or by Wi-Fi is added
 * (BleWiredWifiChooseTypeClickListener): Bluetooth (0) searches for it over Bluetooth, cable (1)
 * searches the local network for it (a wired gateway), Wi-Fi (2) first asks for the network (the
 * Wi-Fi input) and then searches in EZ mode with it and the current home's pairing token (an EZ
 * search finds only devices that report with a token). The search result opens in its place.
 */
package com.calverex.smart.activator.search.result.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager
import com.calverex.smart.activator.input.wifi.bean.InputWifiParams
import com.calverex.smart.activator.input.wifi.inter.InputWifiCallback
import com.calverex.smart.activator.input.wifi.inter.InputWifiClickTypeEnum
import com.calverex.smart.activator.search.result.R
import com.calverex.smart.activator.ui.kit.route.RouterOperator
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.sdk.api.IThingActivatorGetToken
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar

class BleWiredWifiChooseTypeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activator_activity_ble_wired_wifi_choose_type)
        requireViewById<View>(R.id.tv_choose_ble).setOnClickListener(BleWiredWifiChooseTypeClickListener(this, 0))
        requireViewById<View>(R.id.tv_choose_wired).setOnClickListener(BleWiredWifiChooseTypeClickListener(this, 1))
        requireViewById<View>(R.id.tv_choose_wifi).setOnClickListener(BleWiredWifiChooseTypeClickListener(this, 2))
        requireViewById<ThingCommonToolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }
    }

    private fun search(linkMode: Int, ssid: String?, password: String?, token: String? = null) {
        RouterOperator.goToSearchResult(this, linkMode, ssid, password, token, null)
        finish()
    }

    /** The EZ search with the network and the current home's pairing token (none when it can't be had). */
    private fun searchWithToken(ssid: String?, password: String?) {
        val homeId = MicroContext.findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)?.currentHomeId ?: 0L
        ThingActivatorDeviceCoreKit.getActivatorInstance().getActivatorToken(homeId, object : IThingActivatorGetToken {
            override fun onSuccess(token: String?) = search(ConfigModeEnum.EZ.type, ssid, password, token)

            override fun onFailure(errorCode: String?, errorMsg: String?) = search(ConfigModeEnum.EZ.type, ssid, password)
        })
    }

    companion object {
        /** Bluetooth: a Bluetooth search. */
        @JvmStatic
        fun onPrimaryClick(activity: BleWiredWifiChooseTypeActivity, view: View) {
            activity.search(ConfigModeEnum.BT.type, null, null)
        }

        /** Cable: a search of the local network. */
        @JvmStatic
        fun onSecondaryClick(activity: BleWiredWifiChooseTypeActivity, view: View) {
            activity.search(ConfigModeEnum.WN.type, null, null)
        }

        /** Wi-Fi: the network first, then an EZ search with it and the home's pairing token. */
        @JvmStatic
        fun onTertiaryClick(activity: BleWiredWifiChooseTypeActivity, view: View) {
            ActivatorInputWifiManager.launchInputWifi(activity, InputWifiParams(), object : InputWifiCallback {
                override fun wifiInfo(ssid: String?, password: String?, clickType: InputWifiClickTypeEnum) {
                    if (clickType == InputWifiClickTypeEnum.CONFIRM) activity.searchWithToken(ssid, password)
                }
            })
        }
    }
}
