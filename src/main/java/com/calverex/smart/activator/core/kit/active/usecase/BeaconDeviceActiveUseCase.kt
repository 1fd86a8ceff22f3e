/*
 * Activates a batch of beacon devices over Bluetooth in one call and cancels them on interrupt.
 * start converts each mesh search bean into a scan device and collects them in scanDeviceList. It
 * then passes that list, the relation id and a timeout to the BLE activator. Results arrive on the
 * activator's listener and are forwarded to the builder's listener as success, limit, error or
 * finish events. stop cancels every collected device and then continues the chain, while
 * stop(uuid) cancels a single device.
 */
package com.calverex.smart.activator.core.kit.active.usecase

import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.active.resumeactive.IDeviceActiveStopExt
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IThingMeshDeviceActiveListener
import com.calverex.smart.activator.core.kit.utils.ScanRealDeviceDataDisposeOperator
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.core.kit.utils.logw
import com.calverex.smart.activator.core.kit.utils.withUuid
import com.calverex.smart.android.ble.api.ActivateBLEDeviceListener
import com.calverex.smart.android.ble.api.ScanDeviceBean
import com.calverex.smart.android.ble.bean.BatchBeaconActivatorBean
import com.calverex.smart.sdk.bean.DeviceBean

@Suppress("SpellCheckingInspection")
class BeaconDeviceActiveUseCase : BaseActiveUseCase(), IDeviceActiveStopExt {

    companion object {
        private const val TAG = "BeaconDeviceActiveUseCase"
    }

    /**
     * Filled by start and read by stop, which cancels activation for each uuid it holds.
     */
    private val scanDeviceList = ArrayList<ScanDeviceBean>()


    override fun start(builder: ThingDeviceActiveBuilder) {
        // The return inside forEach skips only the bean that fails conversion, so the
        // remaining beans are still collected and passed to the activator.
        builder.meshSearchBeans.forEach {
            // 将蓝牙扫描到的beacon设备的信息转换成真实设备
            val scanRealDeviceBean = ScanRealDeviceDataDisposeOperator
                .getDiscoverDeviceData(it) ?: return@forEach
            scanRealDeviceBean.scanDeviceBean?.let { scanDeviceBean ->
                scanDeviceList.add(scanDeviceBean)
                logi("prepare Active  beacon device: ${scanDeviceBean.uuid}", TAG)
            }
        }

        // The builder's timeout is scaled by 1000, so 120 becomes 120000. toMutableList hands the
        // activator a new list rather than scanDeviceList itself.
        val beaconActivatorBean = BatchBeaconActivatorBean.Builder()
            .setHomeId(builder.getRelationId())
            .setTimeout(builder.getTimeOut() * 1000)
            .setScanDeviceList(scanDeviceList.toMutableList()).build()

        ThingActivatorDeviceCoreKit.getActivator().newBleActivator().startBeaconActivator(
            beaconActivatorBean,
            object : ActivateBLEDeviceListener {

                override fun onActivateFail(uuid: String?, code: String?, msg: String?) {
                    logStep("onActiveError: uuid$uuid,code = $code  msg = $msg ")
                    // For code 132 the message is parsed as JSON into a limit bean, tagged with
                    // the beacon mode and reported as a limit instead of an error; if parsing
                    // gives null, nothing is reported.
                    if (isErrorCode("132", code)) {
                        val limitBean = JSON.parseObject(
                            msg,
                            ThingDeviceActiveLimitBean::class.java
                        )
                        limitBean?.apply {
                            mode = ThingDeviceActiveModeEnum.BEACON
                            builder.getListener().onActiveLimited(this)
                        }
                    } else {
                        // code.toString() turns a null code into the string "null".
                        builder.getListener().onActiveError(checkErrorBean(code.toString(), msg, ThingDeviceActiveModeEnum.BEACON, uuid))
                    }
                }

                override fun onActivateSuccess(uuid: String?, deviceBean: DeviceBean?) {
                    // A success without a device bean is dropped without telling the listener.
                    if (null == deviceBean) return
                    logStepMessage("onSuccess: deviceBean = ${deviceBean.name}")
                    builder.getListener().onActiveSuccess(deviceBean.withUuid(uuid))
                }

                // The builder's listener must implement IThingMeshDeviceActiveListener here, or
                // the cast throws.
                override fun onFinish() {
                    logw("onFinish:  ", TAG)
                    (builder.getListener() as IThingMeshDeviceActiveListener).onFinish()
                }
            })
    }

    override fun stop(uuid: String) {
        // An empty uuid is ignored.
        if (uuid.isNotEmpty()) {
            logStepMessage("stop  beacon device: $uuid")
            ThingActivatorDeviceCoreKit.getActivator().newBleActivator().stopActivator(uuid)
        }
    }

    override fun stop() {
        logStepMessage("stop")
        if (scanDeviceList.isNotEmpty()) {
            scanDeviceList.forEach {
                logi("stop one device: ${it.uuid}", TAG)
                ThingActivatorDeviceCoreKit.getActivator().newBleActivator().stopActivator(it.uuid)
            }
        }
        // Runs after every device is cancelled and forwards the request stored by execute; when
        // reached through interrupt, goNextStop follows it.
        continueNext()
    }


}
