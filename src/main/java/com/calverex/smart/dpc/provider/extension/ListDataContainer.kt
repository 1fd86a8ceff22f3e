/* The rows of a simple list provider: removed and updated by row or item, or replaced whole. */
package com.calverex.smart.dpc.provider.extension

interface ListDataContainer<T> : DataContainer<T> {
    fun remove(data: T)

    fun remove(position: Int)

    fun update(position: Int, data: T)

    fun update(data: List<T>)
}
