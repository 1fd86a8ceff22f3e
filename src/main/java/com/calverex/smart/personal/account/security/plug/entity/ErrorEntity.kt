/*
 * Wraps an error code and message, deciding once at construction whether the code counts as a
 * network error.
 */
package com.calverex.smart.personal.account.security.plug.entity

import com.calverex.smart.android.network.util.BusinessErrorHelper

class ErrorEntity {

    companion object{
        const val OTHER_ERROR = -1
    }
    val errorCode: String?
    val errorMessage: String?

    /**
     * Whether the error code corresponds to a network request error type:
     * true if it is a network error, false otherwise.
     */
    val networkError: Boolean

    constructor(errorCode: String?, errorMessage: String?) {
        this.errorCode = errorCode
        this.errorMessage = errorMessage
        // Computed once here; every type besides OTHER_ERROR (-1) counts as a network error.
        this.networkError = BusinessErrorHelper.getErrorTypeByCode(errorCode) != OTHER_ERROR
    }
}
