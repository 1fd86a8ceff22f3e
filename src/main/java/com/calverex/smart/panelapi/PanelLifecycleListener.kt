/*
 * Hears a panel page's lifecycle: the panel's id (its device) and the time of the step, in ms.
 */
package com.calverex.smart.panelapi

interface PanelLifecycleListener {
    fun onCreate(id: String, time: Long)

    fun onResume(id: String, time: Long)

    fun onPause(id: String, time: Long)

    fun onDestroy(id: String, time: Long)
}
