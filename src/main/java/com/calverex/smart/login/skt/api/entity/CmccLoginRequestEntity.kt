/*
 * Only accessToken is required; type defaults to "sim" and countryCode to "86".
 */
package com.calverex.smart.login.skt.api.entity

import kotlin.jvm.JvmOverloads

class CmccLoginRequestEntity @JvmOverloads constructor(
    var accessToken: String?,
    var extraInfo: String? = null,
    var type: String? = "sim",
    var countryCode: String? = "86"
)
