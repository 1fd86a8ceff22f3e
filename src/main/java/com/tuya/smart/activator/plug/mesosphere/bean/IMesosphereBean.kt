/*
 * What every step of the pairing flow hands to the next: the route of the step it is meant for.
 */
package com.tuya.smart.activator.plug.mesosphere.bean

import com.tuya.smart.activator.plug.mesosphere.ActivatorPlugRouterName

interface IMesosphereBean {
    val actionName: ActivatorPlugRouterName
}
