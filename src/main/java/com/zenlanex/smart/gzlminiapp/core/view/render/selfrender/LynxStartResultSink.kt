/*
 * Declares the callback through which a self-render start reports its outcome, error details and
 * source.
 */
package com.zenlanex.smart.gzlminiapp.core.view.render.selfrender

/**
 * Receives the result of a self-render start.
 */
interface LynxStartResultSink {
    fun send(
        result: String,
        errorCode: Int,
        errorMsg: String?,
        pagePath: String?,
        packageSource: String?,
    )
}
