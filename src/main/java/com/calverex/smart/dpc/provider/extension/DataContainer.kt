/* The rows of a simple provider's adapter; each change reaches the adapter. */
package com.calverex.smart.dpc.provider.extension

interface DataContainer<T> {
    fun add(data: T)

    fun clear()

    fun get(position: Int): T?

    fun size(): Int
}
