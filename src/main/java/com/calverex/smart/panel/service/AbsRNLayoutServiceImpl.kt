/*
 * Registered under the AbsRNLayoutService name, this implementation builds a page monitor for
 * React Native panel screens. It returns null unless the host is a ThingRCTSmartPanelActivity
 * whose window has a content root view. That root view is what RNPageMonitorImpl watches.
 */
package com.calverex.smart.panel.service

import android.app.Activity
import android.view.ViewGroup
import com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity
import com.calverex.smart.panel.utils.RNPageMonitorImpl
import com.calverex.smart.panelapi.AbsRNLayoutService
import com.calverex.smart.panelapi.RNPageMonitor
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService("com.calverex.smart.panelapi.AbsRNLayoutService")
class AbsRNLayoutServiceImpl : AbsRNLayoutService() {

    override fun createRNPageMonitor(host: Activity): RNPageMonitor? {
        // Any other activity type gets no monitor, so callers must handle a null result.
        if (host !is ThingRCTSmartPanelActivity) return null

        val rootView =
            host.window.decorView.findViewById<ViewGroup>(android.R.id.content) ?: return null

        return RNPageMonitorImpl(rootView)
    }

}
