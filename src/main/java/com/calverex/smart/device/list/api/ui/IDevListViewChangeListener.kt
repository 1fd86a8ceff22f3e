/*
 * Told when items of the device list come into or leave the view.
 */
package com.calverex.smart.device.list.api.ui

import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem

interface IDevListViewChangeListener {
    fun onItemViewAttached(items: List<IHomeUIItem>)

    fun onItemViewDetached(items: List<IHomeUIItem>)
}
