/*
 * The energy presenter's view (written from EnergyManagementPlugin): the home fragment where it
 * shows the energy entrance (null where the fragment has none), and the energy service, which tells
 * the entrance icon's visibility listeners.
 */
package com.tuya.smart.homepage.energymanagement

import android.content.Context
import android.view.View
import com.tuya.smart.api.MicroContext
import com.tuya.smart.homepage.energy.management.api.AbsEnergyManagementService
import com.tuya.smart.homepage.energy.management.api.EnergyManagementContract

class ViewDecorator(context: Context, private val view: EnergyManagementContract.View?) : EnergyManagementContract.View {

    override fun setEnergyEntranceVisible(isVisible: Boolean) {
        view?.setEnergyEntranceVisible(isVisible)
        MicroContext.findServiceByInterface<AbsEnergyManagementService>(AbsEnergyManagementService::class.java.name)
            ?.onEnergyManagementIconVisibilityChange(if (isVisible) View.VISIBLE else View.GONE)
    }
}
