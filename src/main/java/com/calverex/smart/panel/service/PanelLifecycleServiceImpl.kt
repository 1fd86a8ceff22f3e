/*
 * The panels' lifecycle service (service row): each step of a panel page goes to every listener,
 * in the order they were added.
 */
package com.calverex.smart.panel.service

import com.calverex.smart.panelapi.AbsPanelLifecycleService
import com.calverex.smart.panelapi.PanelLifecycleListener
import java.util.concurrent.CopyOnWriteArrayList

class PanelLifecycleServiceImpl : AbsPanelLifecycleService() {
    private val listeners = CopyOnWriteArrayList<PanelLifecycleListener>()

    override fun addPanelLifecycleListener(listener: PanelLifecycleListener) {
        listeners.addIfAbsent(listener)
    }

    override fun onCreate(id: String, time: Long) = listeners.forEach { it.onCreate(id, time) }

    override fun onResume(id: String, time: Long) = listeners.forEach { it.onResume(id, time) }

    override fun onPause(id: String, time: Long) = listeners.forEach { it.onPause(id, time) }

    override fun onDestroy(id: String, time: Long) = listeners.forEach { it.onDestroy(id, time) }
}
