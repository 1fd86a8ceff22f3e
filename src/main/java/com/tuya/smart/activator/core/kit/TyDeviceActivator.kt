/*
 * The com/tuya core kit's activation entry (in no file; its search view model asks it): a new
 * activation manager of the core kit.
 */
package com.tuya.smart.activator.core.kit

import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.active.inter.IThingActiveManager

object TyDeviceActivator {
    fun newTyActiveManager(): IThingActiveManager = ThingActivatorCoreKit.getActiveManager().newThingActiveManager()
}
