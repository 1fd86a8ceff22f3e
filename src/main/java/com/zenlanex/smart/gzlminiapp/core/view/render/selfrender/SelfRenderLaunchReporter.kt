/*
 * Sends at most one launch result, success or failure, to the sink, with a null page path sent as
 * an empty string.
 */
package com.zenlanex.smart.gzlminiapp.core.view.render.selfrender

import java.util.concurrent.atomic.AtomicBoolean

class SelfRenderLaunchReporter(private val sink: LynxStartResultSink) {

    /**
     * Shared by both report methods, so whichever call runs first wins and every later call, from
     * any thread, is dropped.
     */
    private val reported = AtomicBoolean(false)

    fun reportSuccess(pagePath: String?, packageSource: SelfRenderPackageSource) {
        if (!reported.compareAndSet(false, true)) return
        // Success always sends code 0 and an empty message.
        sink.send(RESULT_SUCCESS, 0, "", pagePath.orEmpty(), packageSource.value)
    }

    fun reportFailure(pagePath: String?, packageSource: SelfRenderPackageSource, error: SelfRenderError) {
        if (!reported.compareAndSet(false, true)) return
        sink.send(RESULT_FAIL, error.errorCode, error.errorMsg, pagePath.orEmpty(), packageSource.value)
    }

    companion object {
        const val RESULT_SUCCESS = "success"
        const val RESULT_FAIL = "fail"
    }
}
