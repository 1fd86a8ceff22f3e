/*
 * Tracks firmware upgrades for one camera device as a process-wide singleton. The constructor
 * looks up the device and registers a status listener on that device's OTA logic plugin; when an
 * upgrade ends, the listener clears the cached upgrade list and sends a success or failure event.
 * checkFirmwareVersionUpdate asks the check service for upgrade info, keeps the pending entries in
 * the shared list and sends a request-status event; getAllUpGradeInfo returns that same list.
 * isSupportOTA requires both device support and admin rights in the current home. onDestroy clears
 * the singleton, so the next getInstance call builds a new manager for the device id it is given.
 */
package com.calverex.smart.camera.panelimpl.base.util

import logformat.ErrorLog

import devicelookup.DeviceApiHelper

import debuglog.DebugLogUtil

import android.content.Context

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.device.bean.UpgradeInfoBean
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.camera.devicecontrol.bean.CameraUpgradeInfoBean
import com.calverex.smart.camera.utils.L
import com.calverex.smart.camera.utils.event.CameraEventSender
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.device.bean.ThingDevUpgradeStatusBean
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.interior.api.IThingHomePlugin
import com.calverex.smart.modular.annotation.ThingOptionalApi
import com.calverex.smart.modular.annotation.ThingRequireApi
import com.calverex.smart.panel.ota.OtaUseCaseManager
import com.calverex.smart.panel.ota.api.IOTACheckResult
import com.calverex.smart.panel.ota.enums.OTACheckStatusEnum
import com.calverex.smart.panel.ota.listener.IOtaStatusListener
import com.calverex.smart.panel.ota.service.AbsOTACheckService
import com.calverex.smart.panel.ota.service.AbsOtaCallerService
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.uispecs.component.ProgressUtils

@ThingOptionalApi(types = [AbsFamilyService::class])
@ThingRequireApi(types = [AbsOTACheckService::class, AbsOtaCallerService::class])
class IPCOTAManager private constructor(devId: String?) {

    /**
     * Resolved on first access and then cached by lazy, including a null result, so a missing
     * service is never looked up again.
     */
    private val oTACheckService: AbsOTACheckService? by lazy {
        MicroServiceManager.getInstance().findServiceByInterface<AbsOTACheckService>(
            AbsOTACheckService::class.java.name
        )
    }

    private val otaCallerService: AbsOtaCallerService? by lazy {
        MicroServiceManager.getInstance().findServiceByInterface<AbsOtaCallerService>(
            AbsOtaCallerService::class.java.name
        )
    }

    /**
     * Shared by the status listener and the check callback: checks fill it and terminal upgrade
     * statuses empty it.
     */
    private val mAllUpgradeInfoBean = ArrayList<CameraUpgradeInfoBean>()
    private var mOTACheckService: AbsOTACheckService? = null
    private var mDeviceBean: DeviceBean? = null

    init {
        if (devId != null) {
            mDeviceBean = DeviceApiHelper.getDeviceBean(devId)
        }
        // Without a device bean no listener is registered, so no upgrade events are ever sent for
        // this instance.
        if (mDeviceBean != null) {
            // Captured as a local so the listener reports the device id resolved at construction.
            val deviceBean = mDeviceBean
            val otaLogicPlugin = OtaUseCaseManager.getInstance().otaUseCase.obtainOtaLogicPlugin(devId)
            val iOtaStatusListener: IOtaStatusListener = object : IOtaStatusListener {
                override fun onStatusChanged(
                    otaStatus: Int,
                    otaType: Int,
                    deviceId: String?,
                    obj: Any?
                ) {
                    DebugLogUtil.logWithValue(
                        ErrorLog.buildMessage(
                            otaStatus,
                            "onStatusChanged, devId: ",
                            deviceId,
                            ", otaStatus: ",
                            ", firmwareType: "
                        ),
                        otaType,
                        TAG
                    )
                    if (otaType == -1) {
                        L.w(TAG, "invalid firmware type, ignore it.")
                        return
                    }
                    // Events are sent only when the payload is a ThingDevUpgradeStatusBean; other
                    // payloads are logged and ignored.
                    if (obj is ThingDevUpgradeStatusBean) {
                        //升级失败
                        if (otaStatus == 4) {
                            mAllUpgradeInfoBean.clear()
                            // The identity hash ties the event to this manager instance, so
                            // receivers can tell which manager sent it.
                            CameraEventSender.sendFailEvent(
                                deviceBean?.devId,
                                CameraNotifyModel.ACTION.FIRMWARE_UPGRADE,
                                CameraNotifyModel.SUB_ACTION.START,
                                obj.errorCode,
                                obj.errorMsg,
                                System.identityHashCode(this@IPCOTAManager)
                            )
                        }
                        //升级成功
                        else if (otaStatus == 3) {
                            L.d(TAG, "onSuccess: $otaType")
                            mAllUpgradeInfoBean.clear()
                            CameraEventSender.sendSuccessEvent(
                                deviceBean?.devId,
                                CameraNotifyModel.ACTION.FIRMWARE_UPGRADE,
                                CameraNotifyModel.SUB_ACTION.OVER,
                                null,
                                System.identityHashCode(this@IPCOTAManager)
                            )
                        }
                    }
                }
            }
            // If no logic plugin is found for the device, no listener is attached.
            otaLogicPlugin?.setOtaStatusListener(iOtaStatusListener)
        }
    }

    /**
     * Returns the live list, not a copy, so callers see later clears and refills.
     */
    fun getAllUpGradeInfo(): List<CameraUpgradeInfoBean> {
        return mAllUpgradeInfoBean
    }

    /**
     * Returns true only when the current home can be loaded and is marked admin. A current home id
     * of 0 returns false at once. A missing family service or home plugin leaves currentHome null,
     * which also gives false.
     */
    private fun isAdmin(): Boolean {
        val familyService: AbsFamilyService? = MicroServiceManager.getInstance()
            .findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
        if (familyService != null && familyService.getCurrentHomeId() == 0L) {
            return false
        }

        var familyAdmin = false
        val homePlugin = PluginManager.service(IThingHomePlugin::class.java)
        var currentHome: HomeBean? = null
        if (homePlugin != null && familyService != null) {
            currentHome = homePlugin.getDataInstance()
                .getHomeBean(familyService.getCurrentHomeId())
        }
        if (currentHome != null && currentHome.isAdmin) {
            familyAdmin = true
        }
        return familyAdmin
    }

    /**
     * Does nothing without a device bean or a check service. Errors are only logged and leave the
     * cached list unchanged.
     */
    fun checkFirmwareVersionUpdate(context: Context?) {
        if (mDeviceBean == null) {
            return
        }
        mOTACheckService = oTACheckService
        oTACheckService?.check(context, mDeviceBean!!.devId, object : IOTACheckResult {
            override fun onError(errorCode: String?, msg: String?) {
                L.d(TAG, "onFailure errorCode $errorCode msg $msg")
            }

            override fun onSuccess(list: List<UpgradeInfoBean>?, checkStatusEnum: OTACheckStatusEnum?) {
                L.d(TAG, "getOtaInfo onSuccess")
                val upGradeInfoBeanKt = list
                // A null or empty result leaves the previous cache and sends no event.
                if (upGradeInfoBeanKt != null && upGradeInfoBeanKt.isNotEmpty()) {
                    mAllUpgradeInfoBean.clear()
                    // Only entries whose getUpgradeStatus() is 1 are cached. For example, three
                    // results with statuses 1, 0 and 1 leave two converted beans in the list.
                    mAllUpgradeInfoBean.addAll(upGradeInfoBeanKt
                        .filter {
                            it.getUpgradeStatus() == 1
                        }.map {
                            transform(it)
                        })

                    // The event payload is the first raw result, taken before filtering, so it may
                    // be an entry that was not cached.
                    CameraEventSender.sendSuccessEvent(
                        mDeviceBean?.devId,
                        CameraNotifyModel.ACTION.FIRMWARE_UPGRADE,
                        CameraNotifyModel.SUB_ACTION.REQUEST_STATUS,
                        upGradeInfoBeanKt.first(),
                        System.identityHashCode(this@IPCOTAManager)
                    )
                }
            }
        })
        // Runs as soon as check returns, whether or not a result callback has fired yet.
        ProgressUtils.hideLoadingViewInPage()
    }

    fun isSupportOTA(): Boolean {
        var isSupportOta = false
        if (mDeviceBean == null) {
            return false
        }
        val otaCallerService = otaCallerService
        val posId = mDeviceBean!!.devId
        if (otaCallerService != null && otaCallerService.isSupportUpgrade(posId)) {
            isSupportOta = true
        }
        // isAdmin is called only when the caller service reports support, because &&
        // short-circuits.
        return isSupportOta && isAdmin()
    }

    fun onDestroy() {
        mOTACheckService?.onDestroy()
        // Clearing the singleton lets the next getInstance create a fresh manager, possibly for a
        // different device.
        setIpcOtaManager(null)
    }

    companion object {
        /**
         * Volatile so the double-checked locking in getInstance sees an instance published by
         * another thread.
         */
        @Volatile
        private var INSTANCE: IPCOTAManager? = null
        private const val TAG = "IPCOTAManager"

        @JvmStatic
        fun getInstance(devId: String?): IPCOTAManager? {
            if (INSTANCE == null) {
                synchronized(IPCOTAManager::class.java) {
                    if (INSTANCE == null) {
                        INSTANCE = IPCOTAManager(devId)
                    }
                }
            }
            return INSTANCE
        }

        fun setIpcOtaManager(ipcOtaManager: IPCOTAManager?) {
            INSTANCE = ipcOtaManager
        }
    }
}
