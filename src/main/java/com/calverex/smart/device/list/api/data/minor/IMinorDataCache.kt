/* A holder of one kind of the device list's minor data, by the card's id. */
package com.calverex.smart.device.list.api.data.minor

interface IMinorDataCache<T> {
    fun getDataById(id: Any): T?
}
