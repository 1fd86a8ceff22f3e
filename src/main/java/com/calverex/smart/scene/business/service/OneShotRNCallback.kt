/*
 * Wraps a Callback so that each outcome reaches it at most once, and only when the wrapper was
 * built as entered from RN. Success and failure keep separate counters, so one success and one
 * failure can both be forwarded. Any further call, and any call when not entered from RN, is only
 * logged.
 */
package com.calverex.smart.scene.business.service

import com.calverex.smart.android.common.utils.L

open class OneShotRNCallback(private val actual: Callback, private val isEnterFromRN: Boolean) :
    RNCallback {
    companion object {
        private const val TAG = "SceneRNRouterService_OneShotRNCallback"
    }

    private var sucCalled = 0
    private var failureCalled = 0

    private fun failureOnce(vararg args: Any?) {
        if (isEnterFromRN() && failureCalled == 0) {
            getActual().failure(*args)
            failureCalled++
        } else {
            L.e(TAG, "OneShotRNCallback failure called more than once")
        }
    }

    private fun successOnce(vararg args: Any?) {
        if (isEnterFromRN() && sucCalled == 0) {
            getActual().success(*args)
            sucCalled++
        } else {
            L.e(TAG, "OneShotRNCallback success called more than once")
        }
    }

    override fun failure(vararg args: Any?) {
        failureOnce(*args)
    }

    override fun getActual(): Callback {
        return actual
    }

    override fun isEnterFromRN(): Boolean {
        return isEnterFromRN
    }

    override fun success(vararg args: Any?) {
        successOnce(*args)
    }

    /**
     * True once either success or failure has been forwarded to the wrapped callback.
     */
    fun hasCalled(): Boolean {
        return sucCalled > 0 || failureCalled > 0
    }
}
