/*
 * Runs a scan as a device activation. realStartScan asks the subclass for a TyDeviceActiveBuilder
 * and starts its own TyDeviceActiveManager with it, and stopScan stops that activation.
 */
package com.tuya.smart.activator.core.kit.scan.base

import com.calverex.smart.activator.core.kit.active.ThingDeviceActiveManager as TyDeviceActiveManager
import com.calverex.smart.activator.core.kit.active.inter.IThingActiveManager as ITyActiveManager
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder as TyDeviceActiveBuilder
import unnamed.logDebug

abstract class AbsScanByActivateUseCase : AbsScanUseCase() {
    private var mTyActivatorManager: ITyActiveManager = TyDeviceActiveManager()

    override fun realStartScan() {
        val tyDeviceActiveBuilder = buildBuilder()
        // A null builder starts nothing, but stopScan still calls stopActive.
        tyDeviceActiveBuilder?.let {
            mTyActivatorManager.startActive(tyDeviceActiveBuilder)
        }
    }

    override fun stopScan() {
        logDebug("stop ${this::class.java.simpleName} scan !!")
        mTyActivatorManager.stopActive()
    }

    abstract fun buildBuilder(): TyDeviceActiveBuilder?
}
