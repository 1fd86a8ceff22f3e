/*
 * Bridges Bluetooth discovery onto the shared scan callback. realStartScan gets a scan manager
 * from BlueScanOperator and hands it the configured scan types and timeout. stopScan releases that
 * manager through the same callback object. First sightings and repeat sightings reach
 * mScanInnerCallback through two separate methods.
 */
package com.tuya.smart.activator.core.kit.scan.usecase

import com.calverex.smart.activator.core.kit.bean.ThingDiscoverDeviceData as TyDiscoverDeviceData
import com.tuya.smart.activator.core.kit.scan.base.AbsScanUseCase
import com.calverex.smart.activator.core.kit.scan.usecase.bluescan.BlueScanOperator
import com.calverex.smart.activator.core.kit.scan.usecase.bluescan.OnScanCallback
import unnamed.logError
import unnamed.logInfo

/**
 * @Description :  蓝牙扫描实现
 */
class BlueToothScanUsecase : AbsScanUseCase() {
    /**
     * The same object is passed when the manager is fetched, when the scan starts and when the
     * manager is cleared.
     */
    private var mScanCallback: OnScanCallback = object : OnScanCallback {
        override fun deviceFound(deviceBean: TyDiscoverDeviceData) {
            mScanInnerCallback.onFoundBlueTooth(deviceBean)
        }

        override fun deviceRepeatFound(deviceBean: TyDiscoverDeviceData) {
            mScanInnerCallback.onFoundBlueToothRepeat(deviceBean)
        }
    }

    override fun realStartScan() {
        val scanTypeList = mScanBuilder.blueToothScanTypeList
        // A null or empty type list ends the start before the scanner is touched, so no Bluetooth
        // results follow.
        if (scanTypeList.isNullOrEmpty()) {
            logError("blueToothScanTypeList is null!!!")
            return
        }

        BlueScanOperator.getManager(mScanCallback).apply {
            startBlueScan(mScanBuilder.blueToothScanTypeList, mScanBuilder.millisTimeout, null, true, mScanCallback)
        }

    }

    override fun stopScan() {
        logInfo("stop ${BlueToothScanUsecase::class.java.simpleName} scan !!")
        BlueScanOperator.clearScan(mScanCallback)
    }

}
