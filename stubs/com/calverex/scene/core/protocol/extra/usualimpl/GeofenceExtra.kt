/*
 * Stand-in for the scene SDK's geofence extra: the place and radius (in metres) a geofence
 * condition is about.
 */
package com.calverex.scene.core.protocol.extra.usualimpl

class GeofenceExtra(address: String, lat: Double, lng: Double, radius: Int) {
    val extra: Map<String, Any> = mapOf("address" to address, "lat" to lat, "lng" to lng, "radius" to radius)
}
