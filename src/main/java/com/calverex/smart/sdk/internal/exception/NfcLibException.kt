package com.calverex.smart.sdk.internal.exception

/**
 * Failure raised by the NFC library internals.
 */
open class NfcLibException(message: String, cause: Throwable? = null) : Exception(message, cause)
