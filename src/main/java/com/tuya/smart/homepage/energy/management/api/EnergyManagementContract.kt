/*
 * The energy entrance's presenter and the home view it shows on (written from EnergyManagementPlugin).
 */
package com.tuya.smart.homepage.energy.management.api

import android.app.Activity
import com.tuya.smart.homepage.energy.management.api.business.EnergyManagementResultListener

interface EnergyManagementContract {
    interface Presenter {
        fun checkHomeEnergyManagementEntrance(homeId: Long, listener: EnergyManagementResultListener?)

        fun gotoHomeEnergyManagement(context: Activity)
    }

    /** A home fragment that shows the energy entrance. */
    interface View {
        fun setEnergyEntranceVisible(isVisible: Boolean)
    }
}
