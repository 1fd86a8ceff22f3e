/*
 * The chains of activation steps that the app registers for a mode in place of the mode's use
 * case. This app registers none, so every mode runs its own use case.
 */
package com.calverex.smart.activator.core.kit

import com.calverex.smart.activator.core.kit.active.chains.IChain
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum

object ThingActivateConfigExt {
    @JvmStatic
    fun getActiveUseCase(mode: ThingDeviceActiveModeEnum?): IChain? = null
}
