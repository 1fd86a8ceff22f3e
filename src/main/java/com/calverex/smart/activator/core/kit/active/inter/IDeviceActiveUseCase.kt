/*
 * One activation mode's use case: it starts pairing with the builder's inputs and stops it.
 */
package com.calverex.smart.activator.core.kit.active.inter

import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder

interface IDeviceActiveUseCase {
    fun start(builder: ThingDeviceActiveBuilder)

    fun stop()
}
