/*
 * Gives access to shared home data and hooks for when the home screen is created and family data
 * observation begins.
 */
package com.calverex.smart.homepage.api

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.api.service.MicroService

abstract class AbsHomeDataService : MicroService() {

    abstract fun getHomeDataApi(): IHomeDataApi

    abstract fun onHomeCreated(lifecycleOwner: LifecycleOwner)

    abstract fun initFamilyDataObserver()
}
