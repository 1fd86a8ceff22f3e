/*
 * The panel tab's service (@ThingService): a new entrance, the page that shows device panels and
 * mini apps in a tab.
 */
package com.calverex.smart.paneltab.api

import com.calverex.smart.api.service.MicroService

abstract class AbsPanelTabEntranceService : MicroService() {
    abstract fun createPanelTabEntrance(): IThingPanelTabEntranceView
}
