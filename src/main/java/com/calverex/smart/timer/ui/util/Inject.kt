/*
 * Helpers that look up a MicroService implementation by its interface class name and give write
 * access to LiveData fields.
 */
package com.calverex.smart.timer.ui.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroService

fun <T : MicroService> buildMicroService(serviceClass: Class<T>): T =
    MicroContext.getServiceManager().findServiceByInterface<T>(serviceClass.name)

fun <T> LiveData<T>.toMutable(): MutableLiveData<T> {
    return this as MutableLiveData<T>

}
