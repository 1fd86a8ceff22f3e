package com.calverex.smart.family.bean

/**
 * Whether a home's management needs its permission password.
 */
class FamilyPermissionBean {
    var homeId: Long = 0
    var open: Boolean = false
}
