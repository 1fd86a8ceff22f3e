package com.calverex.smart.basic.wrapper.utils

import java.util.UUID

/** Random ids for requests and routes (a route's rtId). */
object RandomStringGenerator {

    /** A new random id: 32 hex digits. */
    @JvmStatic
    fun generateRandomRtId(): String = UUID.randomUUID().toString().replace("-", "")
}
