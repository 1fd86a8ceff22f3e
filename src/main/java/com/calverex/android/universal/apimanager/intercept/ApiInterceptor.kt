/*
 * One step of an InvokeChain: it answers the call itself or hands it on with chain.proceed. An
 * async interceptor takes part in asynchronous chains only.
 */
package com.calverex.android.universal.apimanager.intercept

abstract class ApiInterceptor<CONTEXT : InvokeContext<*>, RESULT : Any?>(val async: Boolean) {
    abstract fun intercept(context: CONTEXT, chain: InvokeChain<CONTEXT, RESULT>): Deferred<InvokeResult<RESULT>>
}
