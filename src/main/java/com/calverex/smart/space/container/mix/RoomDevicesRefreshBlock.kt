/*
 * Logic block registered under the key "room_devices_refresh". Whenever it runs, it ignores the
 * bundle and asks the shared SpaceViewModel to announce a device change.
 */
package com.calverex.smart.space.container.mix

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.homepage.api.BaseLogicBlock

class RoomDevicesRefreshBlock(
    lifecycleOwner: LifecycleOwner,
    private val viewModel: SpaceViewModel
) : BaseLogicBlock(lifecycleOwner, "room_devices_refresh") {

    override fun run(bundle: Bundle?) {
        viewModel.notifyDevicesChanged()
    }
}
