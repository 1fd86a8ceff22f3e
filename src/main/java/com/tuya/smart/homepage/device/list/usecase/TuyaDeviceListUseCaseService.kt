/*
 * The older device list's use case service, written from its client: it is set up for a page
 * (a fragment or an activity) and hands out its business manager. That bundle's device list is in
 * no file, so nothing implements it.
 */
package com.tuya.smart.homepage.device.list.usecase

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.tuya.smart.api.service.MicroService

abstract class TuyaDeviceListUseCaseService : MicroService() {
    abstract fun getDeviceListBizManager(): ITuyaDeviceListBizManager

    abstract fun initInstance(fragment: Fragment)

    abstract fun initInstance(activity: FragmentActivity)
}
