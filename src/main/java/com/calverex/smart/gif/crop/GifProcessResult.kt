/*
 * Holds either the output path on success or the failure cause, and the two flags report which one
 * is set.
 */
package com.calverex.smart.gif.crop

data class GifProcessResult(
    val success: String? = null,
    val failure: Throwable? = null
) {
    val isSuccess: Boolean
        get() = success != null

    val isFailure: Boolean
        get() = failure != null
}
