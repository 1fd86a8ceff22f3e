/*
 * Runs Matter device discovery and passes every non-null discovery to the scan callback's
 * onFoundMatter. If the core kit has no discovery instance, both starting and stopping do nothing.
 * Any discovery error stops discovery at once, so later results only arrive after startScan is
 * called again.
 */
package com.calverex.smart.activator.core.kit.scan.usecase

import com.calverex.sdk.matter.activator.IDynamicDiscoveryListener
import com.calverex.sdk.matter.activator.IMatterDiscoveryActivator
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.scan.base.AbsScanUseCase
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.sdk.bean.ThingMatterDiscovery

class MatterScanUseCase: AbsScanUseCase() {
    private val discoveryActivator: IMatterDiscoveryActivator? = ThingActivatorDeviceCoreKit
        .getMatterDiscoverInstance()

    override fun startScanning() {
        logi("matter startDiscovery")
        discoveryActivator?.startDiscovery(object : IDynamicDiscoveryListener{
            override fun onError(errorCode: String?, errorMsg: String?) {
                loge("matter onError : $errorCode , $errorMsg")
                // An error ends the discovery session rather than leaving it running.
                discoveryActivator?.stopDiscovery()
            }

            override fun onFound(discovery: ThingMatterDiscovery?) {
                logi("matter onFound + $discovery")
                // Null discoveries are dropped without notifying the callback.
                discovery ?: return
                mScanInnerCallback.onFoundMatter(discovery)
            }
        })

    }

    override fun stopScanning() {
        discoveryActivator?.stopDiscovery()
    }
}
