/*
 * Static entry point to TuyaDeviceListUseCaseService, which is looked up through MicroContext on
 * first use and then kept. The initWith overloads pass a fragment or an activity to initInstance,
 * and getManager returns the service's device list manager.
 */
package com.tuya.smart.homepage.device.list.client.api

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.tuya.smart.api.MicroContext
import com.tuya.smart.homepage.device.list.usecase.ITuyaDeviceListBizManager
import com.tuya.smart.homepage.device.list.usecase.TuyaDeviceListUseCaseService

object TuyaDeviceListBizClient {

    private val service: TuyaDeviceListUseCaseService by lazy {
        MicroContext.findServiceByInterface<TuyaDeviceListUseCaseService>(TuyaDeviceListUseCaseService::class.java.name)
    }


    fun getManager(): ITuyaDeviceListBizManager = service.getDeviceListBizManager()

    fun initWith(fragment: Fragment) {
        service.initInstance(fragment)
    }

    /**
     * Ignores its context and returns exactly what getManager() returns.
     */
    @Deprecated("use [getManager()] instead")
    fun getManager(context: Context): ITuyaDeviceListBizManager = service.getDeviceListBizManager()

    fun initWith(activity: FragmentActivity) {
        service.initInstance(activity)
    }

}
