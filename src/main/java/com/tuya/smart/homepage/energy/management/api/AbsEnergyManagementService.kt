/*
 * The older home page's energy management service (written from EnergyManagementServiceImpl, its
 * "service" row): it hands a home fragment its energy management handle, or null where the app has
 * no energy management, and tells its listeners when the energy entrance icon shows or hides.
 */
package com.tuya.smart.homepage.energy.management.api

import androidx.fragment.app.Fragment
import com.tuya.smart.api.service.MicroService
import com.tuya.smart.homepage.api.VisibilityListener

abstract class AbsEnergyManagementService : MicroService() {
    abstract fun obtain(fragment: Fragment): EnergyManagementApi?

    abstract fun onEnergyManagementIconVisibilityChange(visibility: Int)

    abstract fun registerEnergyManagementIconVisibilityListener(listener: VisibilityListener)

    abstract fun unregisterEnergyManagementIconVisibilityListener(listener: VisibilityListener)
}
