/*
 * Picks and starts the pairing path on the device reset screen. Callers first call
 * initConfigModeInfo to publish the modes the user can choose from. They then call goNext with a
 * link mode, which either finishes at once or goes through checkPermission to jumpNext. jumpNext
 * maps each ConfigModeEnum type to one outcome: navigating to Wi-Fi input, fetching a config token
 * and posting it, or posting an empty string. The UI sees every outcome only through the
 * MutableLiveData fields, and each is set with postValue so callbacks on any thread can emit them.
 */
package com.tuya.smart.activator.wifi.reset.ui.viewmodel

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.NavController

import com.calverex.smart.activator.core.kit.bean.ThingPidGuideInfoBean as TyPidGuideInfoBean
import com.tuya.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.activator.ui.kit.extension.navigateAction
import com.calverex.smart.activator.ui.kit.utils.getString
import com.tuya.smart.activator.ui.kit.utils.PermissionUtil
import com.calverex.smart.activator.ui.kit.utils.fileprovider.NetworkResetDataProvider
import com.calverex.smart.activator.ui.kit.utils.fileprovider.ResetDataRepo
import com.tuya.smart.activator.wifi.reset.R
import com.tuya.smart.activator.wifi.reset.ui.bean.ErrorTip
import com.tuya.smart.activator.wifi.reset.ui.view.SwitchConfigWayWindow
import com.tuya.smart.activator.wifi.reset.util.isOnlySupportAp
import com.tuya.smart.activator_skt_api.TYSktActivator
import com.tuya.smart.activator_skt_api.callback.IResultResponse
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.sdk.ThingSdk as TuyaSdk

import unnamed.logI
import unnamed.logE

class DeviceResetViewModel : ViewModel() {
    /**
     * Navigation goes through a safe call on this, so while it is null goWifiInput does nothing.
     */
    var navController: NavController? = null

    val configModeLiveData = MutableLiveData<List<SwitchConfigWayWindow.ConfigMode>>()
    val stepModelLiveData = MutableLiveData<Boolean>()
    val dataProvider: NetworkResetDataProvider = ResetDataRepo.dataProvider()
    val blueTipDialogLiveData = MutableLiveData<Boolean>()
    val switchWayDialogLiveData = MutableLiveData<Boolean>()
    /**
     * Carries the fetched token for token-based modes and an empty string for modes that need
     * none.
     */
    val launchLiveData = MutableLiveData<String>()
    val loadingDialogLiveData = MutableLiveData<Boolean>()
    val errorTipLiveData = MutableLiveData<ErrorTip>()
    val finishLiveData = MutableLiveData<Boolean>()
    /**
     * When set, goNext posts to finishLiveData instead of starting any pairing flow.
     */
    var guideInfoBean: TyPidGuideInfoBean? = null
    private val TAG = DeviceResetViewModel::class.java.simpleName

    /**
     * Bluetooth mode goes on only if BLE is both supported and enabled, and otherwise asks the UI
     * for a tip dialog. EZ or AP goes to the switch-way dialog when that dialog is enabled and the
     * provider offers both modes. Every other case goes straight to jumpNext.
     */
    private fun checkPermission(linkMode: Int) {
        if (linkMode == ConfigModeEnum.BT.type) {
            if (PermissionUtil.isBleSupported(TuyaSdk.getApplication())
                && PermissionUtil.checkBLEEnabled(TuyaSdk.getApplication())
            ) {
                // 调蓝牙配置协议
                jumpNext(linkMode)
            } else {
                blueTipDialogLiveData.postValue(true)
            }
        } else {
            // 配网方式选择弹窗是否显示
            if (ActivatorContext.isApEzDialogEnable
                && (linkMode == ConfigModeEnum.EZ.type || linkMode == ConfigModeEnum.AP.type)
                && dataProvider.containsEzAndAp()
            ) {
                switchWayDialogLiveData.postValue(true)
            } else {
                jumpNext(linkMode)
            }
        }
    }

    /**
     * Runs the action only when dataProvider.onlySupportWifi() is true; otherwise it navigates to
     * Wi-Fi input and the action is dropped.
     */
    private fun checkSupportWifi(action: () -> Unit) {
        if (!dataProvider.onlySupportWifi()) {
            goWifiInput()
        } else {
            action.invoke()
        }
    }

    /**
     * A null or empty pid selects the overload without a pid, so the !! below only ever sees a
     * non-empty value.
     */
    private fun fetchTokenByRelation(
        callback: IResultResponse<String>, pid: String? = null
    ) {
        val spaceId = TYSktActivator.bizOperate.spaceId
        if (TextUtils.isEmpty(pid)) {
            TYSktActivator.bizOperate.getTokenByRelation(spaceId, callback)
        } else {
            TYSktActivator.bizOperate.getTokenByRelation(spaceId, pid!!, callback)
        }
    }

    /**
     * Shows loading before the request and hides it on both the success and error paths, so
     * neither result leaves the dialog open.
     */
    private fun getDevConfigToken(linkMode: Int, success: (String) -> Unit) {
        loadingDialogLiveData.postValue(true)
        val categoryLevelThirdBean = ActivatorContext.targetActivatorCategory
        // A pid is sent only for AP mode on a category that supports AP alone and has a non-empty
        // pid. For example, EZ mode always yields null.
        val pid = if (categoryLevelThirdBean != null
            && linkMode == ConfigModeEnum.AP.type
            && categoryLevelThirdBean.isOnlySupportAp()
            && !TextUtils.isEmpty(categoryLevelThirdBean.pid)
        ) {
            categoryLevelThirdBean.pid
        } else {
            null
        }
        // token获取逻辑
        fetchTokenByRelation(object : IResultResponse<String> {
            override fun onError(errorCode: String?, errorMessage: String?) {
                loadingDialogLiveData.postValue(false)
                errorTipLiveData.postValue(ErrorTip(errorCode, errorMessage))
            }

            override fun onSuccess(result: String) {
                loadingDialogLiveData.postValue(false)
                success.invoke(result)
                logI("getDevConfigToken::success", TAG)
            }
        }, pid)
    }

    private fun goWifiInput() {
        navController?.let {
            it.navigateAction(R.id.action_reset_to_wifi)
        }
    }

    /**
     * Uses the same test that checkPermission uses to choose the switch-way dialog, exposed so the
     * UI can check it.
     */
    fun checkEzOrApStatus(linkMode: Int): Boolean {
        return ActivatorContext.isApEzDialogEnable
                && (linkMode == ConfigModeEnum.EZ.type || linkMode == ConfigModeEnum.AP.type)
                && dataProvider.containsEzAndAp()
    }

    fun goNext(linkMode: Int, ssid: String, pass: String) {
        if (guideInfoBean != null) {
            // 已有引导信息时直接结束，不进行配网操作
            finishLiveData.postValue(true)
        } else {
            checkPermission(linkMode)
        }
    }

    /**
     * Returns without posting anything when no target category is set. A null linkModes still
     * posts an empty list.
     */
    fun initConfigModeInfo() {
        val categoryLevelThirdBean = ActivatorContext.targetActivatorCategory ?: return
        val linkModes = categoryLevelThirdBean.linkModes
        val configModeList = mutableListOf<SwitchConfigWayWindow.ConfigMode>()
        linkModes?.apply {
            var hasEz = false
            for (linkModeBean in linkModes) {
                val configMode: SwitchConfigWayWindow.ConfigMode
                if (ActivatorContext.isApEzDialogEnable
                    && (linkModeBean.linkMode == ConfigModeEnum.EZ.type
                            || linkModeBean.linkMode == ConfigModeEnum.AP.type)
                ) {
                    // When the dialog is enabled, EZ and AP merge into one Wi-Fi entry. With modes
                    // [EZ, AP, BT], the list gets that entry (using EZ's description and type)
                    // plus BT, two items in all.
                    if (!hasEz) {
                        hasEz = true
                        configMode = SwitchConfigWayWindow.ConfigMode(
                            getString(R.string.ty_activator_wifi_mode_text),
                            linkModeBean.desText ?: "",
                            linkModeBean.linkMode
                        )
                        configModeList.add(configMode)
                    }
                } else {
                    configMode = SwitchConfigWayWindow.ConfigMode(
                        linkModeBean.title ?: "",
                        linkModeBean.desText ?: "",
                        linkModeBean.linkMode
                    )
                    configModeList.add(configMode)
                }
            }
        }
        configModeLiveData.postValue(configModeList)
    }

    fun jumpNext(linkMode: Int) {
        logI("jumpNext::linkMode=$linkMode", TAG)
        if (linkMode == ConfigModeEnum.EZ.type || linkMode == ConfigModeEnum.AP.type) {
            // EZ
            // AP
            checkSupportWifi {
                // The token is requested only after the Wi-Fi check passes, because
                // checkSupportWifi may drop this lambda.
                getDevConfigToken(linkMode) {
                    launchLiveData.postValue(it)
                }
            }
        } else if (linkMode == ConfigModeEnum.ZIGSUB.type || linkMode == ConfigModeEnum.SUB433.type) {
            // 网关辅助配网
            launchLiveData.postValue("")
        } else if (linkMode == ConfigModeEnum.QC_NO_WIFI.type) {
            // 无wifi快连
            getDevConfigToken(linkMode) {
                // QC_NO_WIFI fetches a token directly and skips checkSupportWifi.
                launchLiveData.postValue(it)
            }
        } else if (linkMode == ConfigModeEnum.WN.type || linkMode == ConfigModeEnum.BT.type) {
            // 本地接入
            // 蓝牙接入
            launchLiveData.postValue("")
        } else if (linkMode == ConfigModeEnum.GPRS.type) {
            launchLiveData.postValue("")
        } else if (linkMode == ConfigModeEnum.QC.type) {
            // QC goes to Wi-Fi input without asking for a token here.
            goWifiInput()
        } else {
            // An unknown mode posts nothing, so the UI gets no launch event.
            logE("the mode:$linkMode not match action", TAG)
        }
    }
}
