/*
 * Holds the country code, mobile and email; toMap copies them into a new map, keeping nulls.
 */
package com.calverex.smart.login.skt.api.entity

/**
 *      二次登录的返回数据对象，用作传递使用
 */
open class TwiceLoginResponseEntity(
    var countryCode: String? = null,
    var mobile: String? = null,
    var email: String? = null
) {

    fun toMap(): Map<String, String?> {
        return hashMapOf(
            Pair("email", email), Pair("mobile", mobile), Pair("countryCode", countryCode)
        )
    }

}
