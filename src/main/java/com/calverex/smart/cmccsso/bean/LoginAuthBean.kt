/*
 * Mutable holder for a login authorization result; every field is a nullable string that stays
 * null until it is assigned.
 */
package com.calverex.smart.cmccsso.bean

class LoginAuthBean {
    var authType: String? = null
    var authTypeDes: String? = null
    var openId: String? = null
    var token: String? = null
    var resultCode: String? = null
    var resultDesc: String? = null
    var traceId: String? = null

}
