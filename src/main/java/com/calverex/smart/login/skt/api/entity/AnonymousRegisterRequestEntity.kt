/*
 * JvmOverloads lets Java callers omit the deprecated nickName, which defaults to empty.
 */
package com.calverex.smart.login.skt.api.entity

import kotlin.jvm.JvmOverloads

class AnonymousRegisterRequestEntity @JvmOverloads constructor(
    var countryCode: String?,
    var countryName: String?,
    @Deprecated("not use")
    var nickName: String = ""
)
