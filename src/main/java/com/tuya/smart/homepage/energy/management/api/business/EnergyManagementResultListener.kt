/* The answer of the energy entrance check (written from EnergyManagementBusiness): open or not, or the failure. */
package com.tuya.smart.homepage.energy.management.api.business

interface EnergyManagementResultListener {
    fun onSuccess(isOpen: Boolean)

    fun onError(errorCode: String?, errorMsg: String?)
}
