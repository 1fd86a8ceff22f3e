/*
 * Immutable, all-nullable input for IThingLoginApi.codeLogin, unlike the mutable request entities.
 */
package com.calverex.smart.login.skt.api.entity

class CodeLoginRequestEntity(
    val countryCode: String?,
    val username: String?,
    val code: String?,
    val terminalId: String?
)
