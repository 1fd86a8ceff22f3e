/*
 * The panel module's React Native layout service (@ThingService): a monitor of a React Native
 * panel page's views, for the pages it can watch (else null).
 */
package com.calverex.smart.panelapi

import android.app.Activity
import com.calverex.smart.api.service.MicroService

abstract class AbsRNLayoutService : MicroService() {
    abstract fun createRNPageMonitor(host: Activity): RNPageMonitor?
}
