package com.calverex.smart.message.base.activity.remind.usecase.base

/**
 * The outcome of one alarm-remind use case call: its data, or the error the cloud answered.
 */
sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()

    data class Error(val exception: ErrorException) : Result<Nothing>()
}
