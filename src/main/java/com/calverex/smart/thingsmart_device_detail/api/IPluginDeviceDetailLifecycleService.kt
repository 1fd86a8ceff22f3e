/*
 * Declares a MicroService that subclasses implement to supply a LifecycleObserver lifecycle.
 */
package com.calverex.smart.thingsmart_device_detail.api


import androidx.lifecycle.LifecycleObserver
import com.calverex.smart.api.service.MicroService

abstract class IPluginDeviceDetailLifecycleService: MicroService() {
    abstract fun getLifecycle(): LifecycleObserver
}
