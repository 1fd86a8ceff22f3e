/*
 * Declares a MicroService that subclasses implement to supply an r_2 lifecycle.
 */
package com.calverex.smart.thingsmart_device_detail.api

import androidx.lifecycle.r_2

import com.calverex.smart.api.service.MicroService

abstract class IPluginDeviceDetailLifecycleService: MicroService() {
    abstract fun getLifecycle(): r_2
}
