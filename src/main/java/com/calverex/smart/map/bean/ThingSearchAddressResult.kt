/* A place an address search found: its id at the map service, name, address and coordinates. */
package com.calverex.smart.map.bean

class ThingSearchAddressResult {
    var placeId: String? = null
    var name: String? = null
    var address: String? = null
    var latitude: Double = 0.0
    var longitude: Double = 0.0
}
