package com.calverex.smart.family.bean

/**
 * A device or scene of a home that a custom role can be given (classify tells which).
 */
class HomeResourceBean {
    var resId: String? = null
    var name: String? = null
    var classify: Int = 0
    var roomId: Long = 0
}
