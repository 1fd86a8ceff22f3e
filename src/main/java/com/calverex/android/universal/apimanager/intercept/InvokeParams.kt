/*
 * The parameters of one API call, read and rewritten by the interceptors through its payload.
 */
package com.calverex.android.universal.apimanager.intercept

class InvokeParams<T : Any?>(val payload: Payload<out T>) {

    fun get(key: String): Any? = payload.get(key)

    fun set(key: String, value: Any?) = payload.set(key, value)

    fun remove(key: String) = payload.remove(key)

    /** Visits every value (nested ones too when asked); a non-null answer replaces the value. */
    fun visitValues(visitNested: Boolean, visitor: (String, Any?) -> Any?) = payload.visitValues(visitNested, visitor)
}
