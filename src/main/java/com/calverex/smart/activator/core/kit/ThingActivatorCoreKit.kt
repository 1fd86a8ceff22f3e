/*
 * The activator core kit's entry, as the add-device pages call it: the activation manager (the one
 * the kit holds, or a new one per page), the scan manager, the common cloud calls of pairing, and
 * the Bluetooth bonding and the Matter connector.
 */
package com.calverex.smart.activator.core.kit

import com.calverex.smart.activator.core.kit.active.ThingDeviceActiveManager
import com.calverex.smart.activator.core.kit.active.inter.IThingActiveManager
import com.calverex.smart.activator.core.kit.network.ThingDeviceActivatorBusiness
import com.calverex.smart.activator.core.kit.scan.ThingActivatorScanDeviceManager
import com.calverex.smart.sdk.bean.ConnectDeviceBuilder

object ThingActivatorCoreKit {

    private val activeManager = ActiveManager()

    @JvmStatic
    fun getActiveManager(): ActiveManager = activeManager

    @JvmStatic
    fun getScanDeviceManager(): ThingActivatorScanDeviceManager = ThingActivatorScanDeviceManager

    @JvmStatic
    fun getCommonBizOpt(): ThingDeviceActivatorBusiness = ThingDeviceActivatorBusiness()

    /** The classic Bluetooth bonding of a device added (the search's activation bonds each device it adds). */
    @JvmStatic
    fun getBtConfig(): ThingActivatorBtConfig = ThingActivatorBtConfig.getInstance()

    @JvmStatic
    val matterOperateManager = MatterOperateManager()

    /** The kit's activation manager; newThingActiveManager gives a page a manager of its own. */
    class ActiveManager : IThingActiveManager by ThingDeviceActiveManager() {
        fun newThingActiveManager(): IThingActiveManager = ThingDeviceActiveManager()
    }

    /** Connects to a Matter device found nearby, through the Matter plugin's connector. */
    class MatterOperateManager {
        fun connectDevice(builder: ConnectDeviceBuilder) {
            ThingActivatorDeviceCoreKit.matterActivatorInstance?.connectDevice(builder)
                ?: builder.connectCallback?.onError("MATTER_NOT_SUPPORTED", "no Matter plugin in this build")
        }
    }
}
