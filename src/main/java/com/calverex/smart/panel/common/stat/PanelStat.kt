/*
 * The panel's analytics: the app's StatService, found by its name, or null when none is registered.
 */
package com.calverex.smart.panel.common.stat

import com.calverex.smart.api.MicroContext
import com.calverex.smart.statapi.StatService

val statService: StatService?
    get() = MicroContext.findServiceByInterface(StatService::class.java.name)
