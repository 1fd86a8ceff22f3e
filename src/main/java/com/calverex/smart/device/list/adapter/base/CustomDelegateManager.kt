/*
 * Extends the adapterdelegates4 manager so that every view created, bound or recycled is also
 * reported to DeviceUiMonitor. Each hook calls the superclass first, so the monitor sees a holder
 * only after the delegate has inflated, filled or released it. Binds with payloads are reported
 * the same way as full binds, so partial updates reach the monitor too.
 */
package com.calverex.smart.device.list.adapter.base

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.calverex.smart.device.list.DeviceUiMonitor

class CustomDelegateManager<T : Any>(
    vararg delegates: AdapterDelegate<T>
): AdapterDelegatesManager<T>(*delegates) {

    /**
     * This is a pass-through, so view types still come from the registered delegates.
     */
    override fun getItemViewType(items: T, position: Int): Int {
        return super.getItemViewType(items, position)
    }

    override fun onBindViewHolder(items: T, position: Int, holder: RecyclerView.ViewHolder) {
        super.onBindViewHolder(items, position, holder)
        // The position reported is the argument given to the bind, not the holder's current
        // adapter position.
        DeviceUiMonitor.onViewBind(holder.itemView, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = super.onCreateViewHolder(parent, viewType)
        DeviceUiMonitor.onViewCreated(holder.itemView)
        return holder
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        DeviceUiMonitor.onViewRecycled(holder.itemView)
    }

    override fun onBindViewHolder(
        items: T,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any?>?
    ) {
        super.onBindViewHolder(items, position, holder, payloads)
        DeviceUiMonitor.onViewBind(holder.itemView, position)
    }
}
