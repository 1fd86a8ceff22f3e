/*
 * The search result screen's shared state (its pages reach it with activityViewModels): the link
 * mode the search was opened with, and the core kit's scan that the loading page starts. Each device
 * found comes once through scanDevice (kept until a page collects it); the scan's end without a
 * device is told through scanFinished.
 */
package com.calverex.smart.activator.search.result.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanFailureBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanKey
import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder
import com.calverex.smart.activator.core.kit.callback.ThingActivatorScanCallback
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

class SearchActiveViewModel : ViewModel() {

    var linkmode: Int = -1

    private val foundDevices = Channel<ThingDisplayActiveBean>(Channel.UNLIMITED)
    val scanDevice: Flow<ThingDisplayActiveBean> = foundDevices.receiveAsFlow()

    val scanFinished = MutableLiveData<Boolean>()

    private var scanKey: ThingActivatorScanKey? = null

    fun startScan(scanBuilder: ThingActivatorScanBuilder) {
        stopScan()
        scanFinished.value = false
        scanKey = ThingActivatorCoreKit.getScanDeviceManager().startScan(scanBuilder, object : ThingActivatorScanCallback {
            override fun deviceFound(device: ThingActivatorScanDeviceBean) {
                foundDevices.trySend(ThingDisplayActiveBean(device))
            }

            override fun deviceUpdate(device: ThingActivatorScanDeviceBean) {}

            override fun deviceRepeat(device: ThingActivatorScanDeviceBean) {}

            override fun scanFailure(failureBean: ThingActivatorScanFailureBean) {
                logi("scan failure ${failureBean.scanType} ${failureBean.errorMsg}", TAG)
            }

            override fun scanFinish() {
                scanFinished.postValue(true)
            }
        })
    }

    fun stopScan() {
        scanKey?.let { ThingActivatorCoreKit.getScanDeviceManager().stopScan(it) }
        scanKey = null
    }

    override fun onCleared() {
        stopScan()
        foundDevices.close()
    }

    private companion object {
        const val TAG = "SearchActiveViewModel"
    }
}
