/*
 * An activation chain registered for a mode (ThingActivateConfigExt): it runs the request through
 * its steps (proceed) or stops them.
 */
package com.calverex.smart.activator.core.kit.active.chains

interface IChain {
    fun proceed(request: IRequest)

    fun stop()
}
