/*
 * Runtime exception that can carry a MiniAppErrorDescription through MiniAppErrorDescriptor. The
 * constructors mirror RuntimeException's, each offered with and without a description.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescription
import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescriptor

open class ResourceJobException : RuntimeException, MiniAppErrorDescriptor {

    /**
     * Stays null when a constructor without a description is used; as a var it can be set
     * afterwards.
     */
    override var miniAppErrorDesc: MiniAppErrorDescription? = null

    constructor() : super()

    constructor(message: String?) : super(message)

    constructor(message: String?, cause: Throwable?) : super(message, cause)

    constructor(cause: Throwable?) : super(cause)

    constructor(miniAppErrorDesc: MiniAppErrorDescription) : super() {
        this.miniAppErrorDesc = miniAppErrorDesc
    }

    constructor(miniAppErrorDesc: MiniAppErrorDescription, message: String?) : super(message) {
        this.miniAppErrorDesc = miniAppErrorDesc
    }

    constructor(miniAppErrorDesc: MiniAppErrorDescription, message: String?, cause: Throwable?) : super(message, cause) {
        this.miniAppErrorDesc = miniAppErrorDesc
    }

    constructor(miniAppErrorDesc: MiniAppErrorDescription, cause: Throwable?) : super(cause) {
        this.miniAppErrorDesc = miniAppErrorDesc
    }

}
