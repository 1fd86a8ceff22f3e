package com.calverex.smart.family.bean

/**
 * The cloud's invitation regions: whether codes name their region, and the region of each key
 * (the code's second character).
 */
class RegionCodeBean {
    var openRegion: Boolean = false
    var invitationRegionCodeMap: Map<String, String> = emptyMap()
}
