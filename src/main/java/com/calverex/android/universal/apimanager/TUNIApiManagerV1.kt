/*
 * Adapts the string-typed ApiManager interface onto static TUNIApiManager calls, passing each
 * request and container lifecycle event through with the same TUNIContext. Async callbacks and
 * sync results that come back null are replaced by one default error string. That string is built
 * on first use and then reused. Success and fail callbacks are wrapped separately, so either path
 * gets the fallback.
 */
package com.calverex.android.universal.apimanager

import android.content.Intent

import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIContext

class TUNIApiManagerV1 : ApiManager<String, String, String> {
    /**
     * Built lazily, so defaultErrorV1ByModuleMethod runs at most once per instance and only when a
     * null result, or createDefaultError, first needs it.
     */
    private val defaultError by lazy {
        TUNIApiManager.defaultErrorV1ByModuleMethod()
    }

    // Passes the channel result on, falling back to the default error when it is null
    private fun wrap(callback: ApiCallback<String>): ITUNIChannelCallback<*> {
        return ITUNIChannelCallback<String> { callback.invoke(it ?: defaultError) }
    }

    override fun callAsync(
        context: TUNIContext,
        module: String,
        method: String,
        params: String?,
        success: ApiCallback<String>,
        fail: ApiCallback<String>
    ) {
        TUNIApiManager.call(context, module, method, params, wrap(success), wrap(fail))
    }

    override fun callSync(context: TUNIContext, module: String, method: String, params: String?): String {
        // Because a null result becomes the default error, this method never returns null to
        // callers.
        return TUNIApiManager.callSync(context, module, method, params) ?: defaultError
    }

    override fun createDefaultError(): String {
        return defaultError
    }

    override fun getConstants(
        context: TUNIContext,
        success: ApiCallback<String>,
        fail: ApiCallback<String>
    ) {
        TUNIApiManager.getPluginConstantsWithContext(context, wrap(success), wrap(fail))
    }

    override fun destroy(context: TUNIContext) {
        // Unregisters the context from TUNIApiManager.
        TUNIApiManager.unRegister(context)
    }

    override fun onActivityResult(context: TUNIContext, requestCode: Int, resultCode: Int, data: Intent?) {
        TUNIApiManager.onActivityResult(context, requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(context: TUNIContext, requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        TUNIApiManager.onRequestPermissionsResult(context, requestCode, permissions, grantResults)
    }

    override fun onContainerResume(context: TUNIContext) {
        TUNIApiManager.onContainerResume(context)
    }

    override fun onContainerPause(context: TUNIContext) {
        TUNIApiManager.onContainerPause(context)
    }

    override fun onContainerDestroy(context: TUNIContext) {
        TUNIApiManager.onContainerDestroy(context)
    }
}
