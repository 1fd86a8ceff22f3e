/*
 * Mutable, all-nullable account, country code, auth code and password fields.
 */
package com.calverex.smart.login.skt.api.entity

class PasswordRequestEntity(
    var account: String?,
    var countryCode: String?,
    var authCode: String?,
    var password: String?
)
