/*
 * Routes the quit result of each activation step to the step that follows it. quit reads the
 * bean's action name and first lets an optional custom quit service claim it. Otherwise it sends
 * the bean to a per-step handler that also checks the bean's concrete type. Each handler turns its
 * quit bean into the launch bean of the next page (search result, device guide, Wi-Fi reset or QR
 * scan) and passes it to MesosphereLaunchOperator, or passes category data to ModuleBridge, which
 * picks the page by link mode. The only shared state is the custom quit service, which is looked
 * up once.
 */
package com.tuya.smart.activator.plug.mesosphere.os

import android.app.Activity
import android.content.Context
import android.os.Bundle

import com.tuya.smart.activator.auto.scan.plug.api.bean.ActivatorAutoScanQuitBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean as TyActivatorScanDeviceBean
import com.tuya.smart.activator.device.discover.plug.api.bean.ActivatorDeviceDiscoverQuitBean
import com.tuya.smart.activator.device.guide.plug.api.bean.ActivatorDeviceGuideBean
import com.tuya.smart.activator.device.guide.plug.api.bean.ActivatorDeviceGuideQuitBean
import com.tuya.smart.activator.device.list.plug.api.bean.ActivatorDeviceListQuitBean
import com.tuya.smart.activator.home.entrance.plug.api.bean.ActivatorHomeEntranceQuitBean
import com.tuya.smart.activator.input.wifi.plug.api.ActivatorInputWifiService
import com.tuya.smart.activator.input.wifi.plug.api.bean.ActivatorInputWifiQuitBean
import com.tuya.smart.activator.panel.search.plug.api.bean.ActivatorPanelSearchQuitBean
import com.tuya.smart.activator.plug.mesosphere.ActivatorPlugRouterName
import com.tuya.smart.activator.plug.mesosphere.TuyaDeviceActivatorImpl
import com.tuya.smart.activator.plug.mesosphere.bean.IMesosphereBean
import com.tuya.smart.activator.plug.mesosphere.os.api.ICustomActivator
import com.tuya.smart.activator.plug.mesosphere.service.AbsCustomActivatorMesophereQuitLogicService
import com.tuya.smart.activator.scan.qrcode.plug.api.bean.ActivatorScanQrCodeBean
import com.tuya.smart.activator.search.result.plug.api.bean.ActivatorSearchResultBean
import com.tuya.smart.activator.search.result.plug.api.bean.ActivatorSearchResultQuitBean
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean as TyDisplayActiveBean
import com.tuya.smart.activator.search.result.plug.api.enums.SearchResultNavEnum
import com.tuya.smart.activator.ui.kit.eventbus.sender.TuyaConfigEventSender
import com.tuya.smart.activator.wifi.reset.plug.api.bean.ActivatorWifiResetBean
import com.tuya.smart.activator.wifi.reset.plug.api.bean.ActivatorWifiResetQuitBean
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.tuya.smart.api.service.MicroServiceManager
import com.tuya.smart.sdk.bean.DeviceBean
import com.calverex.stencil.utils.BaseActivityUtils
import com.calverex.smart.activator.plug.mesosphere.impl.InputWifiOpenTransit

import unnamed.log

/**
 * A singleton, so every caller shares the one lookup of the custom quit service; the handlers
 * below are the ICustomActivator quit methods.
 */
object MesosphereQuitManager : ICustomActivator {

    /**
     * This can be null when no implementation is registered; every action then falls through to
     * the built-in handlers in quit.
     */
    private val mCustomQuitService = MicroServiceManager.getInstance()
        .findServiceByInterface<AbsCustomActivatorMesophereQuitLogicService>(
            AbsCustomActivatorMesophereQuitLogicService::class.java.name
        )

    /**
     * Wraps each DeviceBean in a TyDisplayActiveBean, keeping input order; a null input yields an
     * empty list, not null.
     */
    private fun getScanDeviceBeanList(scanDeviceBeans: List<DeviceBean>?): List<TyDisplayActiveBean> {
        val deviceDisplayList = arrayListOf<TyDisplayActiveBean>()
        scanDeviceBeans?.forEach {
            deviceDisplayList.add(TyDisplayActiveBean(it))
        }
        return deviceDisplayList
    }

    /**
     * Does the same wrapping for scan beans, so three scan beans give three display beans and a
     * null input gives an empty list.
     */
    private fun getTyActivatorScanDeviceBeanList(scanDeviceBeans: List<TyActivatorScanDeviceBean>?): List<TyDisplayActiveBean> {
        val deviceDisplayList = arrayListOf<TyDisplayActiveBean>()
        scanDeviceBeans?.forEach {
            deviceDisplayList.add(TyDisplayActiveBean(it))
        }
        return deviceDisplayList
    }

    // A custom quit service may take over the quit handling for the actions it lists
    private fun replaceActionLogic(goResultActivity:Context, mesosphereBean: IMesosphereBean):Boolean {
        val list = mCustomQuitService?.getReplaceActionLogic()
        val actionName = mesosphereBean.actionName
        // Only an exact match of the action name counts. The safe calls make a missing service or
        // a null list compare as not-true, so the method returns false.
        return if (list?.contains(actionName) == true) {
            mCustomQuitService?.quit(goResultActivity, mesosphereBean)
            true
        } else {
            false
        }
    }

    /**
     * Both the action name and the bean's class must match for a handler to run. A bean of another
     * type, or an action with no branch, is ignored without error.
     */
    fun quit(context:Context, data: IMesosphereBean) {
        // The custom service runs first; once it claims the action, returning here keeps the
        // built-in handler from handling the same quit a second time.
        if (replaceActionLogic(context, data)) {
            return
        }
        when (data.actionName) {
            ActivatorPlugRouterName.AUTOSCAN -> {
                if (data is ActivatorAutoScanQuitBean) {
                    quitAutoScanLogic(context, data)
                }
            }
            ActivatorPlugRouterName.SCAN_QRCODE -> {
                // This branch needs no type check because the handler accepts any IMesosphereBean.
                quitScanQrCodeLogic(context, data)
            }
            ActivatorPlugRouterName.PANEL_SEARCH -> {
                if (data is ActivatorPanelSearchQuitBean) {
                    quitPanelSearchLogic(context, data)
                }
            }
            ActivatorPlugRouterName.INPUT_WIFI -> {
                if (data is ActivatorInputWifiQuitBean) {
                    quitInputWifiLogic(context, data)
                }
            }
            ActivatorPlugRouterName.WIFI_RESET -> {
                if (data is ActivatorWifiResetQuitBean) {
                    quitWifiResetLogic(context, data)
                }
            }
            ActivatorPlugRouterName.SEARCH_RESULT -> {
                if (data is ActivatorSearchResultQuitBean) {
                    quitSearchResultListLogic(context, data)
                }
            }
            ActivatorPlugRouterName.DEVICE_GUIDE -> {
                if (data is ActivatorDeviceGuideQuitBean) {
                    quitDeviceGuideLogic(context, data)
                }
            }
            ActivatorPlugRouterName.DEVICE_DISCOVER -> {
                if (data is ActivatorDeviceDiscoverQuitBean) {
                    quitDeviceDiscoverLogic(context, data)
                }
            }
            ActivatorPlugRouterName.HOME_ENTRANCE -> {
                if (data is ActivatorHomeEntranceQuitBean) {
                    quitHomeEntranceLogic(context, data)
                }
            }
            ActivatorPlugRouterName.DEVICELIST -> {
                if (data is ActivatorDeviceListQuitBean) {
                    quitDeviceListLogic(context, data)
                }
            }
            else -> {

            }
        }
    }

    override fun quitAutoScanLogic(
        context: Context,
        data: ActivatorAutoScanQuitBean
    ) {
        // A chosen category wins over a scan list: ModuleBridge picks the next page from its link
        // modes. Only without one is a non-null device list shown on the search result page with
        // the credentials and the selected device. With both null, nothing is launched.
        if (data.levelThirdBean != null) {
            ModuleBridge.launch(
                context,
                levelThirdBean = data.levelThirdBean
            )
        } else if (data.list != null) {
            val list =
                getTyActivatorScanDeviceBeanList(data.list)
            val data1 = ActivatorSearchResultBean(
                token = data.token,
                gwId = data.gwId,
                ssid = data.ssid,
                pass = data.pass,
                deviceDisplayList = list,
                selectedDevUniqueId = data.selectedDev
            )
            MesosphereLaunchOperator.launch(context, data1)
        }
    }

    override fun quitDeviceDiscoverLogic(
        context: Context,
        data: ActivatorDeviceDiscoverQuitBean
    ) {
        // Uses the same priority as the auto-scan handler, but the search result receives only the
        // gateway id and devices, with no token or Wi-Fi credentials.
        if (data.levelThirdBean != null) {
            ModuleBridge.launch(
                context,
                levelThirdBean = data.levelThirdBean
            )
        } else if (data.list != null) {
            val bean = ActivatorSearchResultBean(
                gwId = data.gwId,
                deviceDisplayList = getTyActivatorScanDeviceBeanList(data.list)
            )
            MesosphereLaunchOperator.launch(context, bean)
        }
    }

    override fun quitDeviceGuideLogic(
        context: Context,
        data: ActivatorDeviceGuideQuitBean
    ) {
        // openScan must be exactly true; null and false both take the search result path.
        if (data.openScan == true) {
            MesosphereLaunchOperator.launch(context, ActivatorScanQrCodeBean(Bundle().apply {
                putString("extra_source_from", data.scanFrom)
            }))
        } else {
            // When both lists are present, the scan-bean list assigned second replaces the
            // DeviceBean list. With neither, list stays null and navType keeps the bean's own
            // value.
            var list: List<TyDisplayActiveBean>? = null
            if (data.deviceBeans != null) {
                list = getScanDeviceBeanList(data.deviceBeans)
                // This writes into the incoming bean, so the caller's bean also holds LIST
                // afterwards.
                data.navType = SearchResultNavEnum.LIST.type
            }
            if (data.scanDeviceBeans != null) {
                list = getTyActivatorScanDeviceBeanList(data.scanDeviceBeans)
                data.navType = SearchResultNavEnum.LIST.type
            }
            MesosphereLaunchOperator.launch(context, ActivatorSearchResultBean(
                mode = data.mode,
                ssid = data.ssid,
                pass = data.pass,
                token = data.token,
                uuid = data.uuid,
                gwId = data.gwid,
                timeout = data.timeout,
                deviceDisplayList = list,
                nav = data.navType,
                failureCode = data.failureCode,
                failureMsg = data.failureMsg,
                sl = data.sl,
                pskEnable = data.pskEnable
            ))
        }
    }

    override fun quitDeviceListLogic(
        context: Context,
        data: ActivatorDeviceListQuitBean
    ) {
        // All decisions are made by DeviceListQuitHelper; this passes the bean's fields through
        // unchanged, including the finish flag.
        DeviceListQuitHelper.gotoTipActivity(
            context,
            data.levelThirdBean,
            data.cableGateway,
            data.wifiGateway,
            data.gwId,
            data.finish
        )
    }

    override fun quitHomeEntranceLogic(
        context: Context,
        data: ActivatorHomeEntranceQuitBean
    ) {
        // The checks run in order: scan request, then a single device, then a category. Only the
        // first match launches anything, and with none set nothing happens.
        if (data.openScanQrCode == true) {
            MesosphereLaunchOperator.launch(context, ActivatorScanQrCodeBean())
        } else if (data.deviceBean != null) {
            val bean = ActivatorSearchResultBean(
                gwId = data.gwId,
                deviceDisplayList = arrayListOf(TyDisplayActiveBean(data.deviceBean!!)),
                enableSubRelationEdit = data.supportSubRelationEdit
            )
            MesosphereLaunchOperator.launch(context, bean)
        } else if (data.levelBean != null) {
            // Unlike the other ModuleBridge calls here, the gateway id is passed on, so it can
            // reach the Wi-Fi reset bean when that page is chosen.
            ModuleBridge.launch(context, levelThirdBean = data.levelBean, gwId = data.gwId)
        }
    }

    override fun quitInputWifiLogic(
        context: Context,
        data: ActivatorInputWifiQuitBean
    ) {
        // With guide info, the step goes on to the Wi-Fi reset page carrying the entered
        // credentials; otherwise the credentials go back to whoever requested them.
        if (data.guideInfoBean != null) {
            MesosphereLaunchOperator.launch(
                context,
                ActivatorWifiResetBean(
                    guideInfo = data.guideInfoBean,
                    ssid = data.ssid,
                    pass = data.pass
                )
            )
        } else {
            // With no device id, the waiting input-Wi-Fi callback receives the whole bean and is
            // then cleared, so it fires once per registration. With a device id, ssid must be
            // non-null, because !! throws on null.
            if (data.devId.isNullOrEmpty()) {
                MesosphereInnerOperator.getService(data.actionName)?.let {
                    (it as? ActivatorInputWifiService)?.activatorInputWifiCallback?.wifiInfo(data)
                    (it as? ActivatorInputWifiService)?.activatorInputWifiCallback = null
                }
            } else {
                InputWifiOpenTransit.callbackWifiChangeOperate(data.ssid!!, data.pass)
            }
        }
        // This runs on every path, including after launching the reset page; a context that is not
        // an Activity skips the back navigation.
        if (context is Activity) {
            BaseActivityUtils.back(context, 4)
       }
    }

    override fun quitPanelSearchLogic(
        context: Context,
        data: ActivatorPanelSearchQuitBean
    ) {
        // Only the panel's device list is forwarded; every other search result field keeps its
        // default.
        val bean = ActivatorSearchResultBean(
            deviceDisplayList = data.list
        )
        MesosphereLaunchOperator.launch(context, bean)
    }

    override fun quitScanQrCodeLogic(
        context: Context,
        data: IMesosphereBean
    ) {
        // A QR scan quit produces only this log line and launches nothing.
        log("ActivatorPlugRouterName.SCAN_QRCODE.router")
    }

    override fun quitSearchResultListLogic(
        context: Context,
        data: ActivatorSearchResultQuitBean
    ) {
        // There are two independent checks: a finished result completes activation, and a retry or
        // mode-switch flag restarts through ModuleBridge. A bean with both set does both.
        if (data.finished == true) {
            // Returning here also skips the retry check below, so a finishing Activity gets
            // neither completion nor a restart.
            if (context is Activity && context.isFinishing) {
                return
            }
            val success = data.list
            log("success device is : $success")
            // Exactly one success opens that device's panel. Two successes open no panel, but both
            // ids are still reported below.
            if (success?.size == 1) {
                TuyaDeviceActivatorImpl.openDevicePanel(success[0].successDevId)
            }
            // When there is no success list, list stays null and activeDeviceSuccess receives
            // null.
            var list: MutableList<String>? = null
            if (success != null) {
                list = success.mapNotNull { it.successDevId }.toMutableList()
            }
            TuyaDeviceActivatorImpl.activeDeviceSuccess(list)
            TuyaConfigEventSender.sentCloseAllPageEvent("close_all")
            ((context as? Activity))?.let { BaseActivityUtils.back(it) }
        }

        if (data.retry == true || data.switchMode == true) {
            // Only the mode is passed, with no category, so ModuleBridge skips its category checks
            // and picks the page from the mode alone.
            ModuleBridge.launch(context, data.mode)
        }
    }

    override fun quitWifiResetLogic(
        context: Context,
        data: ActivatorWifiResetQuitBean
    ) {
        if (data.guideInfoBean != null) {
            // When the guide flow was already entered, the credentials go to InputWifiOpenTransit.
            // Otherwise the input-Wi-Fi handler is reused through a new quit bean carrying the
            // same credentials.
            if (data.isAlreadyEnterGuideFlow == true) {
                InputWifiOpenTransit.callbackWifiChangeOperate(data.ssid!!, data.pass)
                // The unchecked cast requires an Activity context here, unlike quitInputWifiLogic,
                // which goes back only when the context is an Activity.
                BaseActivityUtils.back(context as Activity, 4)
            } else {
                quitInputWifiLogic(
                    context,
                    ActivatorInputWifiQuitBean(
                        guideInfoBean = data.guideInfoBean,
                        ssid = data.ssid,
                        pass = data.pass
                    )
                )
            }
        } else {
            // Without guide info, the mode picks the page. AP, QC_NO_WIFI, QC and GPRS go to the
            // device guide with an empty uuid; any other mode, including null, goes to the search
            // result page.
            when (data.mode) {
                ConfigModeEnum.AP.type, ConfigModeEnum.QC_NO_WIFI.type, ConfigModeEnum.QC.type, ConfigModeEnum.GPRS.type, -> {
                    MesosphereLaunchOperator.launch(context, ActivatorDeviceGuideBean(
                        mode = data.mode,
                        ssid = data.ssid,
                        pass = data.pass,
                        token = data.token,
                        uuid = "",
                        gid = data.gwId
                    ))
                }
                else -> {
                    MesosphereLaunchOperator.launch(
                        context,
                        ActivatorSearchResultBean(
                            mode = data.mode,
                            ssid = data.ssid,
                            pass = data.pass,
                            token = data.token,
                            gwId = data.gwId
                        )
                    )
                }
            }
        }
    }
}
