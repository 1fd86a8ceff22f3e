/*
 * Opens the panel of a newly created device group. The work is driven by onEvent, since run is
 * empty. Each event stores the group id and posts a jump to the main thread one second later,
 * replacing any jump still pending. Destroying the owner cancels a pending jump.
 */
package com.calverex.smart.device.list.block

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.homepage.block.BaseEventBusLogicBlock
import com.calverex.smart.panel.custom.service.api.AbsCustomPanelService
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.stencil.event.type.GroupDeviceJumpEventModel

class  DeviceGroupBlock (
    private val activity: Activity, lifecycleOwner: LifecycleOwner):
    BaseEventBusLogicBlock(lifecycleOwner, "device_group_created") {

    private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Reusing one Runnable instance is what lets removeCallbacks cancel an earlier post.
     */
    private val runner: Runnable by lazy { Runnable { jumpToGroupPanel() } }

    private fun jumpToGroupPanel() {
        // Nothing opens if the config is missing or the proxy returns no group for gid; the admin
        // flag comes from the relation manager.
        serviceOf<AbsDeviceListService>()?.deviceListConfig?.let { deviceListConfig ->
            deviceListConfig.deviceCoreProxy.getGroupBean(gid)?.let { groupBean ->
                panelCallerService?.goPanel(activity, groupBean,
                    deviceListConfig.relationManager.isAdmin)
            }
        }
    }

    /**
     * The first access registers a first-click handler from the custom panel service, and because
     * the property is lazy this happens at most once per block.
     */
    private val panelCallerService: AbsPanelCallerService? by lazy {
        val instance = serviceOf<AbsPanelCallerService>()
        if (instance != null) {
            serviceOf<AbsCustomPanelService>()?.let {
                instance.insertFirstClickDeal(true, it.generateFirstDeviceClickDeal())
            }
        }
        instance
    }

    private var gid = 0L

    override fun run(bundle: Bundle?) {
    }

    fun onEvent(event: GroupDeviceJumpEventModel) {
        L.d("DeviceGroupBlock", "receive group created event")
        // Because gid is read only when the runner fires, two events within one second open only
        // the second group.
        this.gid = event.groupId
        handler.removeCallbacks(runner)
        handler.postDelayed(runner, 1000)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        handler.removeCallbacks(runner)
    }

}
