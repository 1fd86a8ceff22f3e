/*
 * Fans list item attach and detach events out to every registered IDevListViewChangeListener. The
 * single-item overloads wrap the item in a new one-element list, so listeners only ever receive
 * lists.
 */
package com.calverex.smart.device.list.manager

import com.calverex.smart.device.list.api.ListenerManager
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem
import com.calverex.smart.device.list.api.ui.IDevListViewChangeListener

class DevListViewChangeListenerManager: ListenerManager<IDevListViewChangeListener>() {

    fun notifyItemViewAttached(uiBean: IHomeUIItem) {
        listeners.forEach {
            it.onItemViewAttached(arrayListOf(uiBean))
        }
    }

    fun notifyItemViewDetached(uiBean: IHomeUIItem) {
        listeners.forEach {
            it.onItemViewDetached(arrayListOf(uiBean))
        }
    }

    /**
     * The caller's list is passed to each listener unchanged, so every listener sees the same
     * instance.
     */
    fun notifyItemViewAttached(uiBean: List<IHomeUIItem>) {
        listeners.forEach {
            it.onItemViewAttached(uiBean)
        }
    }

    fun notifyItemViewDetached(uiBean: List<IHomeUIItem>) {
        listeners.forEach {
            it.onItemViewDetached(uiBean)
        }
    }
}
