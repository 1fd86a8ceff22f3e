/*
 * Stand-in for the scene SDK's geofence rule: the expression that matches entering or leaving a
 * geofence ("enter" or "exit").
 */
package com.calverex.scene.core.protocol.expr.usualimpl

class GeofenceRule private constructor(type: String) {
    val expr: List<Any> = listOf("\$action", "==", type)

    companion object {
        @JvmStatic
        fun newInstance(type: String) = GeofenceRule(type)
    }
}
