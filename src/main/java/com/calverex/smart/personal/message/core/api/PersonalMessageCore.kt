/*
 * Exposes message APIs: the object itself delegates IThingSmartMessageCore to one shared
 * ThingSmartMessageImpl, while its static factories build fresh message, push and settings
 * implementations.
 */
package com.calverex.smart.personal.message.core.api

import com.calverex.smart.personal.message.core.config.ThingSmartMessageImpl
import com.calverex.smart.personal.message.core.config.ThingSmartMessagePushImpl
import com.calverex.smart.personal.message.core.config.ThingSmartMessageSettingImpl
import kotlin.jvm.JvmStatic

object PersonalMessageCore: IThingSmartMessageCore by ThingSmartMessageImpl() {

    @JvmStatic
    fun newThingSmartMessageCore(): IThingSmartMessageCore {
        // Each call returns a new instance, separate from the one the object delegates to.
        return ThingSmartMessageImpl()
    }

    @JvmStatic
    fun newThingSmartMessagePushCore(): IThingSmartMessagePushCore {
        return ThingSmartMessagePushImpl()
    }

    @JvmStatic
    fun newThingSmartMessageSettingCore(): IThingSmartMessageSettingCore {
        return ThingSmartMessageSettingImpl()
    }
}
