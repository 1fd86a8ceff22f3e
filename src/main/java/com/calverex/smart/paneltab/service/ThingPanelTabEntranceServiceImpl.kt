/*
 * Registers, through the ThingService annotation keyed to the abstract service's class name, an
 * implementation that returns ThingPanelTabEntranceFragment.newInstance() as the entrance view
 * each time it is asked.
 */
package com.calverex.smart.paneltab.service

import com.calverex.smart.paneltab.api.AbsPanelTabEntranceService
import com.calverex.smart.paneltab.api.IThingPanelTabEntranceView
import com.calverex.smart.paneltab.ui.ThingPanelTabEntranceFragment
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService("com.calverex.smart.paneltab.api.AbsPanelTabEntranceService")
class ThingPanelTabEntranceServiceImpl : AbsPanelTabEntranceService() {
    override fun createPanelTabEntrance(): IThingPanelTabEntranceView {
        return ThingPanelTabEntranceFragment.newInstance()
    }
}
