/*
 * Hears a multi-mode run that pauses at a stage (e.g. for the home network), besides its result.
 */
package com.calverex.smart.activator.core.kit.listener

import com.calverex.smart.activator.core.kit.bean.ThingActivatorPauseStateBean

interface IThingDeviceStatePauseActiveListener : IThingDeviceActiveListener {
    fun onActivatorStatePauseCallback(stateBean: ThingActivatorPauseStateBean)
}
