/*
 * Wraps a failed Atop request's error code and message in an IOException whose message embeds
 * both, and implements MiniAppErrorDescriptor so a MiniAppErrorDescription can be attached after
 * construction.
 */
package com.zenlanex.smart.gzlminiapp.core.download

import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescription
import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescriptor
import java.io.IOException

class AtopRequestException : IOException, MiniAppErrorDescriptor {
    val errorCode: String
    val errorMessage: String

    /**
     * Starts null and neither constructor sets it, so callers assign it after creating the
     * exception.
     */
    override var miniAppErrorDesc: MiniAppErrorDescription? = null

    constructor(
        errorCode: String,
        errorMessage: String,
    ) : super("Atop request failed: errorCode=$errorCode, errorMessage=$errorMessage") {
        this.errorCode = errorCode
        this.errorMessage = errorMessage
    }

    /**
     * Builds the same message as the other constructor, but also chains the underlying cause.
     */
    constructor(
        errorCode: String,
        errorMessage: String,
        cause: Throwable,
    ) : super("Atop request failed: errorCode=$errorCode, errorMessage=$errorMessage", cause) {
        this.errorCode = errorCode
        this.errorMessage = errorMessage
    }
}
