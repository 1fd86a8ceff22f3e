/*
 * Runs a Bluetooth scan through the shared BlueScanOperator. It passes along the requested scan
 * types, the timeout and two optional extension values. Discovered devices come back through one
 * callback object, which sorts first sightings from repeat sightings and sends each to the
 * matching method on the inner scan callback. The same callback object is given when starting and
 * when stopping.
 */
package com.calverex.smart.activator.core.kit.scan.usecase

import com.calverex.smart.activator.core.kit.bean.ThingDiscoverDeviceData
import com.calverex.smart.activator.core.kit.scan.base.AbsScanUseCase
import com.calverex.smart.activator.core.kit.scan.usecase.bluescan.BlueScanOperator
import com.calverex.smart.activator.core.kit.scan.usecase.bluescan.OnScanCallback
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.core.kit.utils.loge

/**
 * Scan use case for blueTooth scan.
 */
internal class BlueToothScanUsecase : AbsScanUseCase() {

    /**
     * The scan is registered and stopped with this same instance, so it must stay the same object
     * for the life of the use case.
     */
    private var callback: OnScanCallback = object : OnScanCallback {
        override fun deviceFound(deviceBean: ThingDiscoverDeviceData) {
            mScanInnerCallback.onFoundBlueTooth(deviceBean)
        }

        override fun deviceRepeatFound(deviceBean: ThingDiscoverDeviceData) {
            mScanInnerCallback.onFoundBlueToothRepeat(deviceBean)
        }
    }


    override fun startScanning() {
        // A null list and an empty list both only log an error, and no scan starts.
        mScanBuilder.blueToothScanTypeList?.let { blueToothScanTypes->
            if (blueToothScanTypes.isEmpty()) {
                loge("blueToothScanTypeList is null!!!")
                return
            }
            // Missing or non-String values become null; a missing or non-Boolean beacon flag falls
            // back to true.
            val deviceType = mScanBuilder.extensions?.get("device_type") as? String
            // 是否广播 beacon，默认为 true
            val beaconBroadcastEnabled = (mScanBuilder.extensions?.get("beacon_broadcast_enabled") as? Boolean)?:true
            logi("deviceType = $deviceType, beaconBroadcastEnabled = $beaconBroadcastEnabled")
            // The list is passed again from the builder, not as the checked local value.
            BlueScanOperator.getManager(callback).startBlueScan(
                mScanBuilder.blueToothScanTypeList,
                mScanBuilder.millisTimeout,
                deviceType,
                beaconBroadcastEnabled,
                callback
            )
        }?: loge("blueToothScanTypeList is null!!!")
    }


    override fun stopScanning() {
        logd("stop BlueToothScanUsecase scan !!")
        // The callback given here must be the same instance used in startScanning.
        BlueScanOperator.getManager(callback).stopBlueScan()
        BlueScanOperator.clearScan(callback)
    }


}
