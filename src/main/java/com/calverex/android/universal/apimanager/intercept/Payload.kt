/*
 * Defines the contract for response data passed between interceptors. The content is available in
 * nullable and throwing forms, alongside a validity flag. Key-based get, set and remove, plus a
 * visitor over values, let interceptors read or change individual entries. The companion provides
 * one shared invalid payload on which every key operation does nothing.
 */
package com.calverex.android.universal.apimanager.intercept

/**
 * Wrapper class for encapsulating the response data by [ApiInterceptor]s.
 *
 * <P>The [Payload] itself can be in 2 different types, which are [valid][isValid] or [invalid][INVALID_PAYLOAD].
 *
 * <P>Valid [Payload]s can further divide their content into nullable [contentOrNull] and non-null [contentOrThrow].
 *
 * @see [ApiInterceptor]
 */
interface Payload<T: Any?> {
    /** Returns the content for this [Payload]. If the content is `null` [contentOrNull] will be `null`.  */
    val contentOrNull: T?

    /**
     * Returns the content for this [Payload].
     *
     * @throws IllegalStateException if the content is `null`.
     */
    val contentOrThrow: T

    /** Returns `true` if this [Payload] is valid. Valid payloads can have a valid- or `null`- content. */
    val isValid: Boolean

    fun get(key: String): Any?
    fun remove(key: String)
    fun set(key: String, value: Any?)
    fun visitValues(recursive: Boolean, visitor: (String, Any?) -> Any?)
    companion object {
        /**
         * An invalid [Payload].
         * [contentOrNull] will produce `null` while [contentOrThrow] will produce an [IllegalStateException].
         */
        @JvmStatic
        val INVALID_PAYLOAD: Payload<Any?> = object : Payload<Any?> {
            override val contentOrNull: Any? = null
            // This is a getter, so every read throws, not just the first.
            override val contentOrThrow: Any?
                get() = throw IllegalStateException("Invalid payload has no content")
            override val isValid = false
            override fun get(key: String): Any? {
                return null
            }

            override fun remove(key: String) {

            }

            override fun set(key: String, value: Any?) {

            }

            override fun visitValues(recursive: Boolean, visitor: (String, Any?) -> Any?) {
            }
        }
    }
}
