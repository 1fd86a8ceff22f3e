/*
 * Base adapter of a room's device list: its items are the list's IHomeUIItem rows, shown by the
 * delegates the subclass provides (asked once, when the first items arrive, so a subclass's own
 * fields are set by then), through CustomDelegateManager. New items redraw the list.
 */
package com.calverex.smart.device.list.adapter.base

import android.annotation.SuppressLint
import android.content.Context
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem
import com.calverex.smart.device.list.api.delegate.BaseDelegate
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

abstract class BaseDeviceAdapter(private val context: Context) :
    ListDelegationAdapter<List<IHomeUIItem>>(CustomDelegateManager<List<IHomeUIItem>>()) {

    private var delegatesAdded = false

    abstract fun provideDelegates(context: Context): List<BaseDelegate>

    @SuppressLint("NotifyDataSetChanged")
    override fun setItems(items: List<IHomeUIItem>?) {
        if (!delegatesAdded) {
            delegatesAdded = true
            provideDelegates(context).forEach { delegatesManager.addDelegate(it) }
        }
        super.setItems(items)
        notifyDataSetChanged()
    }
}
