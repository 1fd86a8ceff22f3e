/*
 * Keeps a listener list without duplicates. Adding and removing both synchronize on the list, so
 * registering a listener already present does nothing, and so does removing one that is absent.
 */
package com.calverex.smart.device.list.api

open class ListenerManager<T>() {
    val listeners: ArrayList<T> by lazy { ArrayList<T>() }

    fun registerListener(listener: T) {
        synchronized(this.listeners){
            if (!listeners.contains(listener)){
                this.listeners.add(listener)
            }
        }
    }

    /**
     * 反注册
     */
    fun unregisterListener(listener: T) {
        synchronized(listeners) {
            listeners.remove(listener)
        }
    }
}
