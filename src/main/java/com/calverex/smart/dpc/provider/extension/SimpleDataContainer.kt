/*
 * Tracks one nullable item and reports every change to the adapter at position 0, so size is
 * always 0 or 1.
 */
package com.calverex.smart.dpc.provider.extension

/**
 * Holds at most one item for a [SimpleAdapter].
 */
class SimpleDataContainer<T> internal constructor(private val adapter: SimpleAdapter<T>) :
    DataContainer<T> {
    private var data: T? = null
    override fun add(data: T) {
        // A second add replaces the held item.
        val hadData = this.data != null
        this.data = data
        if (hadData) adapter.notifyItemChanged(0) else adapter.notifyItemInserted(0)
    }

    override fun clear() {
        this.data = null
        adapter.notifyItemRemoved(0)
    }

    override fun get(position: Int): T? {
        // The position is ignored: any index returns the held item or null.
        return data
    }

    override fun size(): Int {
        return if (data == null) 0 else 1
    }
}
