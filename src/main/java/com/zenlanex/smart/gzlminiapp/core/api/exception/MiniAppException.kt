/*
 * Open base exception for mini app errors, offering the standard Exception constructors for a
 * message, a cause, or both.
 */
package com.zenlanex.smart.gzlminiapp.core.api.exception

open class MiniAppException : Exception {
    constructor() : super()
    constructor(name: String) : super(name)
    constructor(name: String, cause: Throwable) : super(name, cause)
    constructor(cause: Exception) : super(cause)
}
