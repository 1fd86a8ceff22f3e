/*
 * A list that tells its callbacks of each change: the whole list, or a range changed, inserted,
 * moved or removed.
 */
package com.calverex.smart.device.list.api.observable

interface ObservableList<T> : MutableList<T> {
    fun addOnListChangedCallback(callback: OnListChangedCallback<out ObservableList<T>>)

    abstract class OnListChangedCallback<L : ObservableList<*>> {
        abstract fun onChanged(sender: L)

        abstract fun onItemRangeChanged(sender: L, positionStart: Int, itemCount: Int)

        abstract fun onItemRangeInserted(sender: L, positionStart: Int, itemCount: Int)

        abstract fun onItemRangeMoved(sender: L, fromPosition: Int, toPosition: Int, itemCount: Int)

        abstract fun onItemRangeRemoved(sender: L, positionStart: Int, itemCount: Int)
    }
}
