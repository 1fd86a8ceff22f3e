/*
 * Keeps the rows in an ArrayList it owns. After each change it sends the adapter the narrowest
 * matching notification, so RecyclerView can animate single inserts, removals and changes.
 */
package com.calverex.smart.dpc.provider.extension

class SimpleListContainer<T> internal constructor(private val adapter: SimpleAdapter<T>) :
    ListDataContainer<T> {
    private val list: ArrayList<T> = ArrayList()
    override fun add(data: T) {
        list.add(data)
        // The new item sits at the end: after appending to a two-item list, this notifies an
        // insert at index 2.
        adapter.notifyItemInserted(list.size - 1)
    }

    override fun clear() {
        list.clear()
        adapter.notifyDataSetChanged()
    }

    override fun get(position: Int): T? {
        // An out-of-range index gives null, and onBindViewHolder then skips binding.
        return if (position >= 0 && position < list.size) list[position] else null
    }

    override fun remove(data: T) {
        // indexOf compares with equals and finds the first match only. An absent item changes
        // nothing and sends no notification.
        val position = list.indexOf(data)
        if (position != -1) {
            list.removeAt(position)
            adapter.notifyItemRemoved(position)
        }
    }

    override fun size(): Int {
        return list.size
    }

    override fun update(position: Int, data: T) {
        // On an empty list the range is 0..-1, so nothing is updated.
        if (position in 0..(list.size - 1)) {
            list.removeAt(position)
            list.add(position, data)
            adapter.notifyItemChanged(position)
        }
    }

    override fun remove(position: Int) {
        if (position in 0..(list.size - 1)){
            list.removeAt(position)
            adapter.notifyItemRemoved(position)
        }
    }

    override fun update(data: List<T>) {
        list.clear()
        // Copies the elements into the owned list, so later changes to the caller's list are not
        // seen.
        data.toCollection(list)
        adapter.notifyDataSetChanged()
    }
}
