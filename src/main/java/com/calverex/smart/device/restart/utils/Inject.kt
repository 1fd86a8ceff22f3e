/*
 * Two small helpers: one fetches a registered micro service by its interface's class name, and the
 * other writes through read-only LiveData.
 */
package com.calverex.smart.device.restart.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroService

fun <T: MicroService> buildMicroService(serviceClass: Class<T>) : T {
    return MicroContext.getServiceManager().findServiceByInterface<T>(serviceClass.name) as T
}

@Suppress("UNCHECKED_CAST")
inline fun <T> LiveData<T>.toMutable(): MutableLiveData<T>{
    // The cast succeeds only when the object was built as a MutableLiveData; any other LiveData
    // throws ClassCastException here.
    return this as MutableLiveData<T>
}
