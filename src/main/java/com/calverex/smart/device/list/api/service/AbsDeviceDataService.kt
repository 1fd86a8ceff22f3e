/*
 * Declares the abstract micro-service that supplies device-list data. An implementation is bound
 * through attachToLifecycle with a context, a DeviceListConfig and a LifecycleOwner. It then
 * serves listeners registered in add/remove pairs: mapped DeviceBean and GroupBean data,
 * data-ready callbacks, and minor data keyed by class. Data access goes through getDataApi, and
 * getLooper exposes the Looper its work is tied to.
 */
package com.calverex.smart.device.list.api.service

import android.content.Context
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.device.list.api.OnDataMapperListener
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.data.IDataUpdateListener
import com.calverex.smart.device.list.api.data.IDeviceDataApi
import com.calverex.smart.device.list.api.data.OnDeviceDataReadyCallback
import com.calverex.smart.device.list.api.data.minor.IMinorDataStateChangeListener
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

abstract class AbsDeviceDataService : MicroService() {

    abstract fun attachToLifecycle(context: Context, config: DeviceListConfig, lifecycleOwner: LifecycleOwner)

    abstract fun addDeviceMapperListener(onDataMapperListener: OnDataMapperListener<DeviceBean>)
    abstract fun removeDeviceMapperListener(onDataMapperListener: OnDataMapperListener<DeviceBean>)

    abstract fun addGroupMapperListener(onDataMapperListener: OnDataMapperListener<GroupBean>)
    abstract fun removeGroupMapperListener(onDataMapperListener: OnDataMapperListener<GroupBean>)

    abstract fun addDeviceDataListener(listener: OnDeviceDataReadyCallback)
    abstract fun removeDeviceDataListener(listener: OnDeviceDataReadyCallback)

    /**
     * Minor listeners are keyed by the Class passed in, so removal needs the same class and
     * listener pair that was used to add them.
     */
    abstract fun <T : Any> addMinorDataListener(clz: Class<T>, onDeviceStateChangeListener: IMinorDataStateChangeListener<T>)
    abstract fun <T : Any> removeMinorDataListener(clz: Class<T>, onDeviceStateChangeListener: IMinorDataStateChangeListener<T>)

    abstract fun setDataUpdateListener(listener: IDataUpdateListener)

    abstract val dataApi: IDeviceDataApi

    abstract fun getLooper(): Looper
}
