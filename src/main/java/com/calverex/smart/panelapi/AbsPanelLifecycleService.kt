/*
 * The panels' lifecycle service, found by this class's name: the panel page tells it each step,
 * and it tells the listeners added.
 */
package com.calverex.smart.panelapi

import com.calverex.smart.api.service.MicroService

abstract class AbsPanelLifecycleService : MicroService(), PanelLifecycleListener {
    abstract fun addPanelLifecycleListener(listener: PanelLifecycleListener)
}
