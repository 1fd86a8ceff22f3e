/*
 * A login SDK failure: the cloud's or the sign-in network's error code and message.
 */
package com.calverex.smart.login.skt.api.exception

open class ThingLoginSdkException(val code: String?, val error: String?) : Exception(error)
