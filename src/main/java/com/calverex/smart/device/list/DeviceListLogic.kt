/*
 * Registers five homepage logic blocks with the common logic service, giving every block the same
 * custom behavior based on whether more than one device list instance is live.
 */
package com.calverex.smart.device.list

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.DeviceListInstanceCount
import com.calverex.smart.device.list.api.ext.getActivity
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.block.AddDeviceBlock
import com.calverex.smart.device.list.block.AddSceneBlock
import com.calverex.smart.device.list.block.CardDpClickBlock
import com.calverex.smart.device.list.block.CardDpCollectionBlock
import com.calverex.smart.device.list.block.CardSwitchClickBlock
import com.calverex.smart.device.list.block.CardSwitchOffClickBlock
import com.calverex.smart.device.list.block.CardSwitchOnClickBlock
import com.calverex.smart.device.list.block.DeviceGroupBlock
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.api.BaseLogicBlock

internal class DeviceListLogic {

    /**
     * Single-home lists call setCustomBehavior(true, -1) and multi-home lists call
     * setCustomBehavior(false, 0), always before the block is added to the service.
     */
    private fun addLogic(service: AbsHomeCommonLogicService, block: BaseLogicBlock, multiHome: Boolean) {
        block.setCustomBehavior(!multiHome, if (multiHome) {
            0
        } else {
            -1
        })
        service.addLogic(block)
    }

    fun register(context: Context, lifecycleOwner: LifecycleOwner) {
        // Multi-home means more than one live instance; for example, a count of 2 gives true and a
        // count of 1 gives false.
        val multiHome = DeviceListInstanceCount.totalCurrent > 1
        val service = serviceOf(AbsHomeCommonLogicService::class)
        // Without the service, no block is registered.
        service?.apply {
            addLogic(this, DeviceCardGroupIconClick(lifecycleOwner), multiHome)
            addLogic(this, DeviceCardNameClick(lifecycleOwner), multiHome)
            // The !! throws when the context has no activity, and then the last two blocks are
            // never added.
            addLogic(this, DeviceGroupBlock(context.getActivity()!!, lifecycleOwner), multiHome)
            addLogic(this, AddDeviceBlock(lifecycleOwner), multiHome)
            addLogic(this, AddSceneBlock(lifecycleOwner), multiHome)
            // A card's switch and data point taps go to the config's controller.
            serviceOf(AbsDeviceListService::class)?.deviceListConfig?.dpControllerProvider?.provideDpController(context)?.let {
                addLogic(this, CardSwitchClickBlock(lifecycleOwner, it), multiHome)
                addLogic(this, CardSwitchOnClickBlock(lifecycleOwner, it), multiHome)
                addLogic(this, CardSwitchOffClickBlock(lifecycleOwner, it), multiHome)
                addLogic(this, CardDpClickBlock(lifecycleOwner, it), multiHome)
                addLogic(this, CardDpCollectionBlock(lifecycleOwner, it), multiHome)
            }
        }
    }
}
