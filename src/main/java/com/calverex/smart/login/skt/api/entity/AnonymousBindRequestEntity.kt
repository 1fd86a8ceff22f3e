/*
 * Mutable, all-nullable account, country code, auth code and password for an anonymous bind.
 */
package com.calverex.smart.login.skt.api.entity

class AnonymousBindRequestEntity(
    var account: String?,
    var countryCode: String?,
    var authCode: String?,
    var password: String?
)
