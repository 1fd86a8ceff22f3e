/*
 * Base adapter delegate for the home device list, built on AdapterDelegate over a list of
 * IHomeUIItem. Each subclass names the one item class it renders, and may turn itself off through
 * isEnabled. The delegate holds a layout inflater built from the given context and an optional
 * list controller set from outside.
 */
package com.calverex.smart.device.list.api.delegate

import android.content.Context
import android.view.LayoutInflater
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem
import com.calverex.smart.device.list.api.ui.IDeviceListController

abstract class BaseDelegate(val context: Context) : AdapterDelegate<List<IHomeUIItem>>() {
    val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    var controller: IDeviceListController? = null
    /**
     *  返回该 delegate 所处理的 item 类型
     */
    abstract fun provideDataType(): Class<out IHomeUIItem>

    open fun isEnabled() = true

    fun clear() {}

    /**
     * Matching compares exact runtime class names, so a subclass of the provided type is not
     * claimed. A disabled delegate claims no position.
     */
    final override fun isForViewType(items: List<IHomeUIItem>, position: Int): Boolean =
            isEnabled() && items[position].javaClass.name == provideDataType().name
}
