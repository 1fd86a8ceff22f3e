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

/**
 * The outcome of one family request: Success with its data (as the cloud answered it), or Failure
 * with the cloud's error code and message (empty when the cloud gave none).
 */
sealed class ThingResult<out T> {
    @Suppress("UNCHECKED_CAST")
    class Success<out T>(data: T?) : ThingResult<T>() {
        val data: T = data as T
    }

    class Failure(errorCode: String?, errorMsg: String?) : ThingResult<Nothing>() {
        val errorCode: String = errorCode ?: ""
        val errorMsg: String = errorMsg ?: ""
    }
}
