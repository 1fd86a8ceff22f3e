/*
 * The message push's helpers: md5 gives a text's MD5 as lower-case hex.
 */
package com.calverex.smart.messagepush.utils

import java.security.MessageDigest

object Constant {
    @JvmStatic
    fun md5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
