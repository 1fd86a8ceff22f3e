package com.calverex.smart.space.container.list

/** Told when a list update starts, and of each change it makes, counted from 0 (AsyncSimpleList). */
interface OnListChangeCallback {
    fun onListStartUpdate()

    fun onListChanged(updateCount: Int)
}

/** Also told each inserted range. */
interface OnListChangeCallback2 : OnListChangeCallback {
    fun onInserted(position: Int, count: Int)
}
