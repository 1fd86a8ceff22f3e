/*
 * The device connection keep-alive module's service (@ThingService): makes the add-on that keeps
 * a panel's device connection alive while the panel is open. No module of this build registers it.
 */
package com.calverex.smart.panel.common.api.addon

import com.calverex.smart.api.service.MicroService

abstract class CdmKeepAliveAddOnProvider : MicroService() {
    abstract fun create(): PanelAddOn?
}
