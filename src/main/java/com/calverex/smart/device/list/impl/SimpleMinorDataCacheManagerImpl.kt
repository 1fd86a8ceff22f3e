/*
 * Acts as a registry of minor-data caches, keyed by the data type's class name. Lookups, listener
 * registration and updates all go to the holder for that name. When no holder exists, or the
 * holder lacks the needed interface, these calls return null or do nothing, with no error. A
 * holder must therefore be set before listeners are registered or updates are routed for its type.
 */
package com.calverex.smart.device.list.impl

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem
import com.calverex.smart.device.list.api.data.minor.IMinorDataCache
import com.calverex.smart.device.list.api.data.minor.IMinorDataCacheManager
import com.calverex.smart.device.list.api.data.minor.IMinorDataStateChangeListener
import com.calverex.smart.device.list.api.data.minor.IMinorDataUpdater
import com.calverex.smart.device.list.api.data.minor.IObservableCacheManager

class SimpleMinorDataCacheManagerImpl : IMinorDataCacheManager {

    // Data holders keyed by the class name of the data type
    private val holderMap by lazy { HashMap<String, IMinorDataCache<*>>() }

    @Suppress("UNCHECKED_CAST")
    override fun <T> getDataById(clazz: Class<T>, id: Any): T? {
        // Returns null when no holder is set for this type. The cast is unchecked and relies on
        // setDataHolder having stored a cache of the same T.
        val holder = holderMap[clazz.name]
        if (holder != null) {
            return holder.getDataById(id) as T?
        }
        return null
    }

    /**
     * If no holder is set yet, or the holder does not implement IObservableCacheManager, the
     * listener is dropped without notice.
     */
    override fun <T> registerStateChangeListener(clazz: Class<T>, listener: IMinorDataStateChangeListener<T>) {
        val holder = holderMap[clazz.name]
        (holder as? IObservableCacheManager)?.registerListener(listener)
    }

    /**
     * Listeners that were registered through this holder are removed along with it.
     */
    override fun <T> removeDataHolder(clazz: Class<T>) {
        holderMap.remove(clazz.name)
    }

    override fun <T> setDataHolder(clazz: Class<T>, dataHolder: IMinorDataCache<T>) {
        // A second holder for the same type replaces the first and only logs a warning. Listeners
        // registered on the old holder are not moved over.
        if (holderMap.containsKey(clazz.name)) {
            L.w("SimpleMinorDataCacheManagerImpl", "already have data holder for type: ${clazz.name}")
        }
        holderMap[clazz.name] = dataHolder
    }

    override fun <T> unregisterStateChangeListener(clazz: Class<T>, listener: IMinorDataStateChangeListener<T>) {
        val holder = holderMap[clazz.name]
        (holder as? IObservableCacheManager)?.unregisterListener(listener)
    }

    /**
     * Does nothing unless the holder for this type implements IMinorDataUpdater.
     */
    override fun updateMinorData(clazz: Class<*>, data: IHomeUIItem, payload: Any?) {
        val holder = holderMap[clazz.name]
        if (holder is IMinorDataUpdater) {
            holder.updateMinorData(data, payload)
        }
    }
}
