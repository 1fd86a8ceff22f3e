/*
 * The energy entrance's logic on the older home fragment (written from EnergyManagementPlugin,
 * which hands one out over its presenter); no file runs it.
 */
package com.tuya.smart.homepage.energymanagement

import androidx.fragment.app.Fragment
import com.tuya.smart.homepage.energy.management.api.EnergyManagementContract

class EnergyManagementHomeFragmentLogic(val fragment: Fragment?, val presenter: EnergyManagementContract.Presenter)
