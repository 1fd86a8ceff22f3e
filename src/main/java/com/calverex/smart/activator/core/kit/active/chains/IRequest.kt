/*
 * What travels down an activation chain: the activation's builder.
 */
package com.calverex.smart.activator.core.kit.active.chains

import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder

interface IRequest {
    fun getBuilder(): ThingDeviceActiveBuilder
}
