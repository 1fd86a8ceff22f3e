/*
 * Chooses an invoke timeout in milliseconds, defaulting to thirty seconds.
 */
package com.zenlanex.smart.gzlminiapp.script.runtime

internal const val DEFAULT_INVOKE_TIMEOUT_MS = 30 * 1000L

internal fun resolveInvokeTimeoutMs(timeoutMs: Long?): Long {
    // Any non-null value, even zero or negative, is returned unchanged.
    return if (timeoutMs != null) {
        timeoutMs
    } else {
        DEFAULT_INVOKE_TIMEOUT_MS
    }
}
