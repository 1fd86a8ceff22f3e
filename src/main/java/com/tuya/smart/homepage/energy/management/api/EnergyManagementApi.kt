/*
 * A home fragment's energy management handle (written from EnergyManagementPlugin): whether the
 * home has the energy entrance, and the energy page behind it.
 */
package com.tuya.smart.homepage.energy.management.api

import android.app.Activity
import androidx.fragment.app.Fragment
import com.tuya.smart.homepage.api.VisibilityListener
import com.tuya.smart.homepage.energy.management.api.business.EnergyManagementResultListener
import com.tuya.smart.homepage.energymanagement.EnergyManagementHomeFragmentLogic

interface EnergyManagementApi {
    fun checkHomeEnergyManagementEntrance(homeId: Long, listener: EnergyManagementResultListener?)

    fun gotoHomeEnergyManagement(context: Activity)

    fun registerEnergyManagementIconVisibilityListener(listener: VisibilityListener)

    fun unregisterEnergyManagementIconVisibilityListener(listener: VisibilityListener)

    fun provideHomeEnergyManagerLogic(fragment: Fragment?): EnergyManagementHomeFragmentLogic
}
