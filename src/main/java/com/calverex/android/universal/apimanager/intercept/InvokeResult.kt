/*
 * What an API call answered: its payload and whether it succeeded.
 */
package com.calverex.android.universal.apimanager.intercept

class InvokeResult<T : Any?>(val payload: Payload<out T>, val success: Boolean) {
    val contentOrNull: T? get() = payload.contentOrNull

    /** Visits the answer's values (nested ones too when asked); a non-null answer replaces the value. */
    fun visitValues(visitNested: Boolean, visitor: (String, Any?) -> Any?) = payload.visitValues(visitNested, visitor)
}
