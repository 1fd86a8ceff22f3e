/*
 * The com/tuya core kit's activation entry (in no file; its search view model and list presenter
 * ask it): a new activation manager of the core kit, and the release of devices bound during a
 * search but not added (a gateway's sub-device is removed, the others are reset under their token).
 */
package com.tuya.smart.activator.core.kit

import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.active.inter.IThingActiveManager
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.utils.ScanRealDeviceDataDisposeOperator
import com.calverex.smart.sdk.api.IResultCallback

object TyDeviceActivator {
    fun newTyActiveManager(): IThingActiveManager = ThingActivatorCoreKit.getActiveManager().newThingActiveManager()

    /** The sub-device the scan found bound (the scan's device of the row) is removed again. */
    fun removeSubDevice(bean: ThingActivatorScanDeviceBean) {
        val devId = ScanRealDeviceDataDisposeOperator.removeDeviceBean(bean)?.devId ?: return
        ThingActivatorDeviceCoreKit.newDeviceInstance(devId).removeDevice(object : IResultCallback {
            override fun onError(code: String?, error: String?) {}
            override fun onSuccess() {}
        })
    }

    /** The devices the scan found bound under the tokens are reset. */
    fun resetDeviceList(tokens: List<String>, scanDeviceBeans: List<ThingActivatorScanDeviceBean>) =
        ThingActivatorCoreKit.getCommonBizOpt().resetDevice(tokens,
            scanDeviceBeans.mapNotNull { ScanRealDeviceDataDisposeOperator.removeDeviceBean(it)?.devId })
}
