/*
 * Readers for Result: data is null unless Success, succeeded also needs non-null data, and
 * successOr returns the fallback otherwise.
 */
package com.calverex.smart.message.base.activity.remind.usecase.base

val <T> Result<T>.data: T? get() = (this as? Result.Success)?.data

val Result<*>.succeeded
    get() = this is Result.Success && data != null


fun <T> Result<T>.successOr(fallback: T): T {
    return (this as? Result.Success<T>)?.data ?: fallback
}
