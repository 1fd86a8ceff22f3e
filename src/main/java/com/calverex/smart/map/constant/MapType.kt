/* The map services an address search can use (MapSearchAddressPresenter's mapType). */
package com.calverex.smart.map.constant

enum class MapType(val mapType: Int) {
    AMAP(0),
    Google(1),
    MapBox(2)
}
