/*
 * Helpers over ThingResult that branch on its Success or Failure subtype and run a callback only
 * for the matching case, so both can be called in turn on one result.
 */
package com.calverex.smart.family.base.bean

/**
 * Whether this result is a success.
 */
val <T> ThingResult<out T>.isSuccess get() = this is ThingResult.Success

/**
 * Done with successful result.
 *
 * @param success (T) -> Unit
 */
inline fun <T> ThingResult<out T>.onSuccess(success: (t: T) -> Unit) {
    if (this is ThingResult.Success) {
        success.invoke(data)
    }
}

/**
 * Failed.
 *
 * @param failure Function2<String, String, Unit>
 */
inline fun <T> ThingResult<out T>.onFailure(failure: (String, String) -> Unit) {
    // Failure arguments arrive as errorCode then errorMsg.
    if (this is ThingResult.Failure) {
        failure.invoke(this.errorCode, this.errorMsg)
    }
}
