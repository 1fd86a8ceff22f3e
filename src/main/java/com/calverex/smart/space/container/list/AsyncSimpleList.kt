/*
 * Backs a RecyclerView adapter with an AsyncListDiffer: update hands a new list to the differ,
 * which diffs it off the main thread and then reports changes through this object's
 * ListUpdateCallback methods. Each of those forwards the change to the bound adapter and to an
 * optional listener. bindAdapter must come first for the adapter to be notified.
 */
package com.calverex.smart.space.container.list

import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

class AsyncSimpleList<T : Any>(private val callback: DiffUtil.ItemCallback<T>) : SimpleList<T>, ListUpdateCallback {
    private var adapter: RecyclerView.Adapter<*>? = null
    var changeCallback: OnListChangeCallback? = null
    /**
     * Counts change callbacks since the last update; reset there and passed before incrementing,
     * so the first change reports 0, the next 1.
     */
    var updateCount = 0

    private val differ: AsyncListDiffer<T> by lazy {
        // Passes this as the update callback, so diff results arrive in the overrides below.
        AsyncListDiffer(this, AsyncDifferConfig.Builder(callback).build())
    }

    override fun bindAdapter(adapter: RecyclerView.Adapter<*>) {
        this.adapter = adapter
    }

    override fun getItem(position: Int): T = differ.currentList[position]

    override fun getItemCount(): Int = differ.currentList.size

    override fun getList(): List<T> = differ.currentList

    fun update(list: List<T>) {
        updateCount = 0
        changeCallback?.onListStartUpdate()
        // Submitting the same list instance is ignored by the differ, so no change callbacks
        // follow onListStartUpdate.
        differ.submitList(list, null)
    }

    override fun onChanged(position: Int, count: Int, payload: Any?) {
        adapter?.notifyItemRangeChanged(position, count, payload)
        changeCallback?.onListChanged(updateCount++)
    }

    override fun onInserted(position: Int, count: Int) {
        adapter?.notifyItemRangeInserted(position, count)
        changeCallback?.onListChanged(updateCount++)
        // Only OnListChangeCallback2 listeners also receive the inserted range.
        if (changeCallback is OnListChangeCallback2) {
            (changeCallback as OnListChangeCallback2).onInserted(position, count)
        }
    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {
        adapter?.notifyItemMoved(fromPosition, toPosition)
        changeCallback?.onListChanged(updateCount++)
    }

    override fun onRemoved(position: Int, count: Int) {
        adapter?.notifyItemRangeRemoved(position, count)
        changeCallback?.onListChanged(updateCount++)
    }
}
