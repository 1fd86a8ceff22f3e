/*
 * The result an ApiInvoker answers for an action that threw, or for a blocking call that got no
 * answer in time.
 */
package com.calverex.android.universal.apimanager2

interface ApiErrorProvider<T> {
    fun provideErrorResult(cause: Throwable): T

    fun provideTimeoutResult(): T
}
