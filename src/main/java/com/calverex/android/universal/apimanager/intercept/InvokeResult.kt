/*
 * What an API call answered: its payload and whether it succeeded.
 */
package com.calverex.android.universal.apimanager.intercept

class InvokeResult<T : Any?>(val payload: Payload<out T>, val success: Boolean)
