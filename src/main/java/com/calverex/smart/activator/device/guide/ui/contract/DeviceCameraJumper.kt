/*
 * Starts a QR-code camera activation with the SSID, password and token held in
 * CameraQrCodeViewModel, and opens the search-result screen at most once. registerGoNextPage
 * starts an active manager whose success callback navigates by device id. goNext instead navigates
 * with the view model's scanned device list. Both paths go through realGoNext, where an atomic
 * flag lets only the first caller navigate. unregisterGoNextPage stops the activation and is meant
 * to follow registerGoNextPage.
 */
package com.calverex.smart.activator.device.guide.ui.contract

import android.content.Context
import android.text.TextUtils

import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.active.inter.IThingActiveManager
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener
import com.calverex.smart.activator.device.guide.viewmodel.CameraQrCodeViewModel
import com.calverex.smart.activator.ui.kit.route.RouterOperator
import com.calverex.smart.sdk.bean.DeviceBean

import java.util.concurrent.atomic.AtomicBoolean

class DeviceCameraJumper(private val viewModel: CameraQrCodeViewModel) {

    /**
     * The first realGoNext call that navigates leaves this flag set, and nothing resets it
     * afterwards. Every later success callback or goNext call on this instance is therefore
     * ignored.
     */
    private val isActivatedOrStarted = AtomicBoolean(false)

    /**
     * Holds the manager only so that unregisterGoNextPage can stop it. It stays null until
     * registerGoNextPage runs, and until then unregister does nothing.
     */
    private var mIThingActiveManager: IThingActiveManager? = null

    /**
     * A null or empty SSID selects the no-Wi-Fi QR mode for the activation builder. Any other SSID
     * selects plain QR mode.
     */
    private val currentActiveMode: ThingDeviceActiveModeEnum
        get() {
            if (TextUtils.isEmpty(viewModel.mSsid)) {
                return ThingDeviceActiveModeEnum.QC_NO_WIFI
            }
            return ThingDeviceActiveModeEnum.QC
        }

    /**
     * Follows the same SSID rule as currentActiveMode, but returns the ConfigModeEnum type code
     * that the search-result route expects.
     */
    val currentLinkMode: Int
        get() {
            if (viewModel.mSsid == null || viewModel.mSsid!!.isEmpty()) {
                return ConfigModeEnum.QC_NO_WIFI.type
            }
            return ConfigModeEnum.QC.type
        }

    private fun realGoNext(
        context: Context,
        deviceBean: DeviceBean? = null
    ) {
        // compareAndSet lets exactly one caller through, even if the activation callback and
        // goNext run at the same moment on different threads.
        if (isActivatedOrStarted.compareAndSet(false, true)) {
            // A device reported by activation success is opened by its id alone.
            if (deviceBean != null) {
                val ids = arrayListOf(deviceBean.devId)
                RouterOperator.goToSearchResultByDevId(
                    context,
                    ids,
                    false
                )
            } else {
                // Without a device, navigation needs scanned devices. If the list is null or
                // empty, the flag is cleared again, so a later call can still navigate.
                if (!viewModel.mScanDeviceList.isNullOrEmpty()) {
                    // Passes the link mode, the Wi-Fi credentials, the token, a 120 timeout and
                    // the scanned list. The other arguments are left null or fixed.
                    RouterOperator.goToSearchResult(
                        context,
                        currentLinkMode,
                        viewModel.mSsid,
                        viewModel.mPassword,
                        viewModel.mToken,
                        null,
                        null,
                        null,
                        null,
                        null,
                        120,
                        null,
                        viewModel.mScanDeviceList,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        false,
                        2,
                        "ipc_entrance"
                    )
                } else {
                    isActivatedOrStarted.set(false)
                }
            }
        }
    }

    fun goNext(context: Context) {
        realGoNext(context)
    }

    fun registerGoNextPage(context: Context) {
        // Builds the activation with the same credentials and 120 timeout as the route, plus an
        // extension map that turns on compensationDetection.
        val builder = ThingDeviceActiveBuilder()
            .setContext(context)
            .setSsid(viewModel.mSsid)
            .setPassword(viewModel.mPassword)
            .setToken(viewModel.mToken)
            .setActiveModel(currentActiveMode)
            .setTimeOut(120)
            .setExtensions(
                hashMapOf<String, Any>(
                    "CFG_EXTENDS_ACTIVATOR_PARAMS" to hashMapOf(
                        "compensationDetection" to true,
                    )
                )
            )
            .setListener(object : IThingDeviceActiveListener {
                // Only success navigates. Find, bind, error and limit events are ignored, so a
                // failed activation leaves the user on the current page.
                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    realGoNext(context, deviceBean)
                }

                override fun onFind(devId: String) {}
                override fun onBind(devId: String) {}
                override fun onActiveError(errorBean: ThingDeviceActiveErrorBean) {}
                override fun onActiveLimited(limitBean: ThingDeviceActiveLimitBean) {}
            })
        // A new manager is created on each call and stored so that unregisterGoNextPage can stop
        // it.
        mIThingActiveManager = ThingActivatorCoreKit.getActiveManager()
            .newThingActiveManager()
        mIThingActiveManager?.startActive(builder)
    }

    fun unregisterGoNextPage() {
        mIThingActiveManager?.stopActive()
    }
}
