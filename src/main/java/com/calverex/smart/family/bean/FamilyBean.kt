package com.calverex.smart.family.bean

/** A family as the family pages show it, made from the SDK's HomeBean (convertToFamilyBean). */
class FamilyBean {
    var familyName: String? = null
    var address: String? = null
    var background: String? = null
    var familyStatus: Int = 0
    var homeId: Long = 0
    var lat: Double = 0.0
    var lon: Double = 0.0
    var inviteName: String? = null
    var familyManagerPower: Boolean = false
}
