/* The device list's minor-data holders, one a data class. */
package com.calverex.smart.device.list.api.data.minor

import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem

interface IMinorDataCacheManager {
    /**
     * The class picks the holder and fixes the type T of the result; the id is the card's id, as
     * in IMinorDataCache.
     */
    fun <T> getDataById(clazz: Class<T>, id: Any): T?

    fun <T> registerStateChangeListener(clazz: Class<T>, listener: IMinorDataStateChangeListener<T>)

    fun <T> unregisterStateChangeListener(clazz: Class<T>, listener: IMinorDataStateChangeListener<T>)

    fun <T> setDataHolder(clazz: Class<T>, dataHolder: IMinorDataCache<T>)

    fun <T> removeDataHolder(clazz: Class<T>)

    /**
     * Unlike the typed members, the class here is not tied to the data's type, so any list item
     * and an untyped payload can be passed.
     */
    fun updateMinorData(clazz: Class<*>, data: IHomeUIItem, payload: Any?)
}
