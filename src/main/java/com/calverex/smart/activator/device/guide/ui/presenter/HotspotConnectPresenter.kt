/*
 * Keeps the latest nearby Wi-Fi scan and reports, in a page analytics event, whether any scanned
 * network is a suitable device hotspot. initScan restarts a WifiScanHelper scan and stores its
 * result. updateScanResult replaces the stored scan with a caller's non-empty list. ignoreBuried
 * reads whatever is stored, so it only reports real data after one of those has filled the list.
 */
package com.calverex.smart.activator.device.guide.ui.presenter

import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit
import com.calverex.smart.activator.ui.kit.utils.BindDeviceUtils
import com.calverex.smart.android.common.scanhelper.WifiScanHelper
import com.calverex.smart.android.common.scanhelper.bean.WifiScanBean
import com.calverex.smart.sdk.ThingBaseSdk
import com.calverex.smart.sdk.api.IThingDataCallback

class HotspotConnectPresenter {
    private var mScanBeanList: List<WifiScanBean>? = null

    /**
     * Maps the check to a code: 1 if any SSID passes BindDeviceUtils.isSuitableAP; 0 if none pass
     * or the stored list is empty; 2 if no scan has been stored yet.
     */
    fun ignoreBuried() {
        logd("buried", TAG)
        ThingActivatorEventPointsUploadKit.getInstance().apPageApInAroundWifi(
            mScanBeanList?.any {
                BindDeviceUtils.isSuitableAP(
                    ThingBaseSdk.getApplication(), it.ssid
                )
            }.let {
                when (it) {
                    null -> 2
                    else -> if (it) 1 else 0
                }
            }
        )
    }

    fun initScan() {
        WifiScanHelper.getInstance().stopScan()
        WifiScanHelper.getInstance().startScanWithType(
            ThingBaseSdk.getApplication().applicationContext,
            4,
            object : IThingDataCallback<List<WifiScanBean>> {
                // Errors are only logged, so any earlier stored result stays in place.
                override fun onError(errorCode: String?, errorMessage: String?) {
                    logi("errorCode $errorCode / errorMsg = $errorMessage", TAG)
                }

                override fun onSuccess(data: List<WifiScanBean>) {
                    mScanBeanList = data
                }
            }
        )
    }

    fun updateScanResult(scanBeanList: List<WifiScanBean>?) {
        // Null or empty input is ignored, so a stored scan is never wiped by an empty update.
        if (!scanBeanList.isNullOrEmpty()) {
            mScanBeanList = scanBeanList
        }
    }

    companion object {
        private const val TAG = "HotspotConnectPresenter"
    }
}
