/*
 * Forwards each DiffUtil update to the matching adapter notify call while counting the dispatched
 * operations, so the caller can tell afterwards whether anything changed.
 */
package com.calverex.smart.device.list

import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

internal class ListUpdateCallbackWithCounting(
    private val adapter: RecyclerView.Adapter<*>
) : ListUpdateCallback {

    /**
     * Counts operations, not items: one range insert of 5 items adds only 1.
     */
    private var changCount = 0

    fun changed() : Boolean {
        // Identical old and new lists dispatch nothing, so this returns false.
        return changCount > 0
    }

    override fun onChanged(position: Int, count: Int, payload: Any?) {
        changCount++
        adapter.notifyItemRangeChanged(position, count, payload)
    }

    override fun onInserted(position: Int, count: Int) {
        changCount++
        adapter.notifyItemRangeInserted(position, count)
    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {
        changCount++
        adapter.notifyItemMoved(fromPosition, toPosition)
    }

    override fun onRemoved(position: Int, count: Int) {
        changCount++
        adapter.notifyItemRangeRemoved(position, count)
    }

    /**
     * Call this before each dispatch, because otherwise the count builds up across diffs.
     */
    fun reset() {
        changCount = 0
    }

}
