/*
 * The answer of one TUNI API call to its container (the mini app's channel): its result, in the
 * manager's result type.
 */
package com.calverex.android.universal.apimanager

fun interface ApiCallback<T> {
    fun invoke(data: T)
}
