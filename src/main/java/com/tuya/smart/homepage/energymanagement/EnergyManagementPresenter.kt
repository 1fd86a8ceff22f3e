/*
 * The older home page's energy entrance (written from EnergyManagementPlugin): it asks the cloud
 * whether a home has energy management open (EnergyManagementBusiness), shows the entrance by that
 * answer and hands it to the caller; its page is the energy panel that the newer home menu's
 * EnergyDataSource opens. Its requests end with the fragment.
 */
package com.tuya.smart.homepage.energymanagement

import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.arch.clean.UseCaseHandler
import com.calverex.smart.homepage.menu.item.EnergyDataSource
import com.tuya.smart.homepage.energy.management.api.EnergyManagementContract
import com.tuya.smart.homepage.energy.management.api.business.EnergyManagementResultListener
import com.tuya.smart.homepage.energymagager.business.EnergyManagementBusiness

class EnergyManagementPresenter(
    lifecycle: Lifecycle,
    useCaseHandler: UseCaseHandler,
    private val view: ViewDecorator
) : EnergyManagementContract.Presenter, DefaultLifecycleObserver {

    private val business = EnergyManagementBusiness()
    private val energyDataSource by lazy { EnergyDataSource() }

    init {
        lifecycle.addObserver(this)
    }

    override fun checkHomeEnergyManagementEntrance(homeId: Long, listener: EnergyManagementResultListener?) {
        business.checkEnergyManagementEntrance(homeId, object : EnergyManagementResultListener {
            override fun onSuccess(isOpen: Boolean) {
                view.setEnergyEntranceVisible(isOpen)
                listener?.onSuccess(isOpen)
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                listener?.onError(errorCode, errorMsg)
            }
        })
    }

    override fun gotoHomeEnergyManagement(context: Activity) {
        energyDataSource.openDetailPage(context)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        business.onDestroy()
    }
}
