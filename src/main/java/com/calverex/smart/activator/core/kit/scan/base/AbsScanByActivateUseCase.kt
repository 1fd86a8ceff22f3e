/*
 * Runs a scan by starting a device activation: startScanning asks the subclass for an activation
 * builder and, if one comes back, hands it to the one activation manager this instance owns.
 * stopScanning stops that manager and detaches the builder's listener.
 */
package com.calverex.smart.activator.core.kit.scan.base

import com.calverex.smart.activator.core.kit.active.ThingDeviceActiveManager
import com.calverex.smart.activator.core.kit.active.inter.IThingActiveManager
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.utils.logd

/**
 * Base combination usecase, which uses thingDeviceActiveManager
 * 通过激活 realize, 模式配置组合
 */
abstract class AbsScanByActivateUseCase : AbsScanUseCase() {

    private var activeBuilder: ThingDeviceActiveBuilder? = null
    private var activeManager: IThingActiveManager = ThingDeviceActiveManager()

    /**
     * Returning null makes startScanning do nothing, so no activation is started.
     */
    abstract fun createActiveBuilder(): ThingDeviceActiveBuilder?

    override fun startScanning() {
        // The builder is kept so that stopScanning can later clear its listener.
        activeBuilder = createActiveBuilder()
        activeBuilder?.run {
            activeManager.startActive(this)
        }
    }

    override fun stopScanning() {
        logd("stop ${this::class.java.simpleName} scan !!")
        activeManager.stopActive()
        // This is skipped when no builder was created.
        activeBuilder?.setListener(null)
    }

}
