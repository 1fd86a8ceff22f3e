/*
 * Hears a Matter commissioning's stages, and a device whose attestation failed (the caller may go
 * on or stop).
 */
package com.calverex.smart.activator.core.kit.listener

import com.calverex.smart.activator.core.kit.constant.ActiveStateEnum

interface IThingMatterThirdPartDeviceActiveExt {
    fun onDeviceStateUpdate(state: ActiveStateEnum)

    fun onDeviceAttestationFailed(deviceControllerPtr: Long, devicePtr: Long, errorCode: Int)
}
