/* The place the map page confirms: its coordinates, address and, for a geofence, its radius in metres. */
package com.calverex.smart.map.bean

class ThingMapResult {
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var address: String? = null
    var radius: Double = 0.0
}
