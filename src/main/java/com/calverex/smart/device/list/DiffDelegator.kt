/*
 * Keeps an adapter's backing list and replaces it through DiffUtil. It sends fine-grained
 * notifications via a counting callback and calls the listener only when the diff produced at
 * least one update.
 */
package com.calverex.smart.device.list

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.device.list.adapter.DifferCallback
import com.calverex.smart.device.list.api.bean.Diff
import com.calverex.smart.device.list.api.ext.safeGetFromList

internal class DiffDelegator<T : Diff>(
    private val adapter: RecyclerView.Adapter<*>,
    private val listener: OnDataChangedListener<T>
) {

    private val data by lazy {
        ArrayList<T>()
    }

    private val callback by lazy { ListUpdateCallbackWithCounting(adapter) }

    fun getItem(position: Int): T? {
        return data.safeGetFromList(position)
    }

    fun getItemCount(): Int {
        return data.size
    }

    fun setData(list: List<T>) {
        // The diff runs on the calling thread against the old contents, so it must come before
        // clear; afterwards every item would count as inserted.
        val result = DiffUtil.calculateDiff(DifferCallback(data, list))
        data.clear()
        data.addAll(list)
        // Resetting before dispatch makes the count reflect this call only.
        callback.reset()
        result.dispatchUpdatesTo(callback)
        if (callback.changed()) {
            // The listener receives the live internal list, which the next setData overwrites.
            listener.onDataChanged(data)
        }
    }

    fun any(callback: (T) -> Boolean): Boolean {
        // An empty list returns false without running the predicate.
        if (data.isEmpty()) return false
        return data.any(callback)
    }
}
