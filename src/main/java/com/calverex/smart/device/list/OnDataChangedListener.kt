/* Told the new list when a DiffDelegator's data has changed. */
package com.calverex.smart.device.list

interface OnDataChangedListener<T> {
    fun onDataChanged(list: List<T>)
}
