/* A minor-data holder whose changes can be heard. */
package com.calverex.smart.device.list.api.data.minor

interface IObservableCacheManager {
    fun registerListener(listener: IMinorDataStateChangeListener<*>)

    fun unregisterListener(listener: IMinorDataStateChangeListener<*>)
}
