/*
 * The request an activation chain carries: the activation's builder.
 */
package com.calverex.smart.activator.core.kit.active.chains

import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder

class Request(private val builder: ThingDeviceActiveBuilder) : IRequest {
    override fun getBuilder(): ThingDeviceActiveBuilder = builder
}
