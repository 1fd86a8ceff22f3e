/*
 * The search result screen's shared state (its pages reach it with activityViewModels): the link
 * mode the search was opened with, and the core kit's scan that the loading page starts. Each device
 * found comes once through scanDevice (kept until a page collects it); the scan's end without a
 * device is told through scanFinished. A link mode that is no search runs the core kit's activation
 * (startActive): its steps come through activeState (1 found, 2 bound), the device added (once the
 * Bluetooth bonding of a device that supports it has been tried; with its product's more info) or
 * refused through scanDevice, and the run's error through activeFailure.
 */
package com.calverex.smart.activator.search.result.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.callback.IbtConnectListener
import com.calverex.smart.activator.core.kit.bean.SuccessDeviceMoreInfoBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanFailureBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanKey
import com.calverex.smart.activator.core.kit.active.inter.IThingActiveManager
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener
import com.calverex.smart.activator.core.kit.callback.ThingActivatorScanCallback
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.sdk.bean.DeviceBean
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

class SearchActiveViewModel : ViewModel() {

    var linkmode: Int = -1

    private val foundDevices = Channel<ThingDisplayActiveBean>(Channel.UNLIMITED)
    val scanDevice: Flow<ThingDisplayActiveBean> = foundDevices.receiveAsFlow()

    val scanFinished = MutableLiveData<Boolean>()

    private var scanKey: ThingActivatorScanKey? = null

    val activeState = MutableLiveData<Int>()

    val activeFailure = MutableLiveData<ThingDeviceActiveErrorBean?>()

    private var activeManager: IThingActiveManager? = null

    fun startActive(builder: ThingDeviceActiveBuilder) {
        cancelActive()
        activeState.value = 0
        activeFailure.value = null
        builder.setListener(object : IThingDeviceActiveListener {
            override fun onFind(devId: String) = activeState.postValue(1)

            override fun onBind(devId: String) = activeState.postValue(2)

            override fun onActiveSuccess(deviceBean: DeviceBean) {
                // The device added is bonded over classic Bluetooth first; it is listed whether
                // the bond is made or not.
                ThingActivatorCoreKit.getBtConfig().doBTConnect(deviceBean, object : IbtConnectListener {
                    override fun success() = sendAdded(deviceBean)

                    override fun error(code: String, msg: String) = sendAdded(deviceBean)
                })
                activeState.postValue(3)
            }

            override fun onActiveError(errorBean: ThingDeviceActiveErrorBean) {
                logi("active error ${errorBean.mode} ${errorBean.errCode}", TAG)
                activeFailure.postValue(errorBean)
            }

            override fun onActiveLimited(limitBean: ThingDeviceActiveLimitBean) {
                foundDevices.trySend(ThingDisplayActiveBean(limitBean))
            }
        })
        activeManager = ThingActivatorCoreKit.getActiveManager().newThingActiveManager().also { it.startActive(builder) }
    }

    /** The device added is listed with its product's more info, where the cloud has one. */
    private fun sendAdded(deviceBean: DeviceBean) {
        ThingActivatorCoreKit.getCommonBizOpt().getMoreInfo(deviceBean.productId.orEmpty(), false, object : Business.ResultListener<SuccessDeviceMoreInfoBean> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: SuccessDeviceMoreInfoBean?, apiName: String?) {
                foundDevices.trySend(ThingDisplayActiveBean(deviceBean))
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: SuccessDeviceMoreInfoBean?, apiName: String?) {
                foundDevices.trySend(ThingDisplayActiveBean(deviceBean, bizResult))
            }
        })
    }

    fun cancelActive() {
        activeManager?.stopActive()
        activeManager = null
    }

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
        cancelActive()
        foundDevices.close()
    }

    private companion object {
        const val TAG = "SearchActiveViewModel"
    }
}
