package com.calverex.smart.message.base.activity.remind.usecase.base

/**
 * Base of the alarm-remind use cases: execute runs one repository call and turns a failed request
 * into Result.Error.
 */
abstract class UseCase {
    suspend fun <T> execute(block: suspend () -> T): Result<T> = try {
        Result.Success(block())
    } catch (e: ErrorException) {
        Result.Error(e)
    }

    open fun onDestroy() {
    }
}
