/*
 * The custom panel service's API: the step run before the first panel that the panel caller opens
 * (none is registered in the module table).
 */
package com.calverex.smart.panel.custom.service.api

import com.calverex.smart.api.service.MicroService

abstract class AbsCustomPanelService : MicroService() {
    abstract fun generateFirstDeviceClickDeal(): Runnable
}
