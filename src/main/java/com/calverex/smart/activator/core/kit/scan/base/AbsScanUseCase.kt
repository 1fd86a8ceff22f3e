/*
 * Common entry point for all scan use cases. startScan stores the scan settings and the result
 * callback, then hands control to the subclass through startScanning.
 */
package com.calverex.smart.activator.core.kit.scan.base

import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder
import com.calverex.smart.activator.core.kit.scan.callback.ScanInnerCallback
import com.calverex.smart.activator.core.kit.utils.logd

/**
 * base Scan usecase
 */
abstract class AbsScanUseCase {

    /**
     * The lateinit fields are set only by startScan; stopScanning or a subclass callback that
     * reads them earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var mScanInnerCallback: ScanInnerCallback

    protected lateinit var mScanBuilder: ThingActivatorScanBuilder

    //entrance
    fun startScan(scanBuilder: ThingActivatorScanBuilder, scanInnerCallback: ScanInnerCallback) {
        logd("startScan${scanBuilder}", this::class.java.simpleName)
        // Both fields must be assigned before startScanning, because subclasses read them there.
        this.mScanInnerCallback = scanInnerCallback
        this.mScanBuilder = scanBuilder
        startScanning()
    }

    abstract fun startScanning()


    abstract fun stopScanning()



}
