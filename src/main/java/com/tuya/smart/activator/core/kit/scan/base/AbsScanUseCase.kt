/*
 * Base for scan use cases. startScan stores the builder and the inner callback in lateinit fields,
 * then calls the subclass's realStartScan. How to stop a scan is left to each subclass.
 */
package com.tuya.smart.activator.core.kit.scan.base

import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder as TyActivatorScanBuilder
import com.tuya.smart.activator.core.kit.scan.callback.ScanInnerCallback
import unnamed.logInfo
import unnamed.logWarn

abstract class AbsScanUseCase {

    /**
     * 内部调用Callback回调给Manger层
     */
    lateinit var mScanInnerCallback: ScanInnerCallback

    /**
     * 配网建造者
     */
    lateinit var mScanBuilder: TyActivatorScanBuilder

    /**
     * 开始扫描
     */
    fun startScan(scanBuilder: TyActivatorScanBuilder, scanInnerCallback: ScanInnerCallback) {
        logInfo("startScan$scanBuilder", javaClass.simpleName)
        //初始化观察者
        mScanInnerCallback = scanInnerCallback
        mScanBuilder = scanBuilder
        if (mScanBuilder == null) {
            logWarn("scanInnerCallback == null or scanBuilder == null !!!", javaClass.simpleName)
        }
        realStartScan()
    }

    /**
     * 真实开始扫描
     */
    abstract fun realStartScan()

    /**
     * 关闭扫描
     */
    abstract fun stopScan()

}
