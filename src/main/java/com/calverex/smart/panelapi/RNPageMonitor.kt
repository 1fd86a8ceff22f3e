/*
 * Watches a React Native panel page and tells its listener the page's views as they are laid out
 * (AbsRNLayoutService.createRNPageMonitor), until stopped.
 */
package com.calverex.smart.panelapi

import android.view.View

interface RNPageMonitor {
    interface Listener {
        fun onRNPageUpdate(views: MutableList<View>)
    }

    fun start(listener: Listener)

    fun stop()
}
