/*
 * Walks a single iterator of interceptors. Each proceed call takes the next eligible interceptor
 * and wraps it in an InterceptedDeferred. When that deferred is evaluated, the interceptor
 * receives this chain and may call proceed again to move further along. Once the iterator is
 * exhausted, provideResult supplies the final value. Because the iterator is consumed as it
 * advances, one chain instance can be walked only once.
 */
package com.calverex.android.universal.apimanager.intercept

/**
 * Chain of [ApiInterceptor]s, where [proceed] can go further down the chain,
 * and directly provides the result if the chain is exhausted.
 *
 * Every interceptor inside the chain must either call [proceed]
 * or early return on error cases, otherwise the chain will be broken.
 */
abstract class InvokeChain<CONTEXT : InvokeContext<*>, RESULT : Any?>(
    val async: Boolean,
    interceptors: Iterator<ApiInterceptor<CONTEXT, RESULT>>,
) {
    private val interceptors = interceptors

    /**
     * Resolve the next [ApiInterceptor] in the chain.
     * Will skip unmatched interceptors, eventually call the provider if the chain is exhausted.
     *
     * @param context the [InvokeContext] to intercept.
     * @return an instance of [Deferred] which describes the evaluation result of the chain.
     */
    fun proceed(context: CONTEXT): Deferred<InvokeResult<RESULT>> {
        val interceptor = nextValidInterceptor()
        return interceptor?.let {
            InterceptedDeferred(it, context)
        } ?: provideResult(context)
    }

    private fun nextValidInterceptor(): ApiInterceptor<CONTEXT, RESULT>? {
        while (interceptors.hasNext()) {
            val nextInterceptor = interceptors.next()
            // Async interceptors are skipped in a sync chain, while sync interceptors run in both
            // kinds. For example, with async = false, an interceptor whose async is true is passed
            // over.
            if (!nextInterceptor.async || async) {
                return nextInterceptor
            }
        }
        return null
    }

    abstract fun provideResult(context: CONTEXT): Deferred<InvokeResult<RESULT>>

    /**
     * Nothing runs until evaluate is called. The deferred returned by the interceptor is then
     * evaluated with the same callback, so its result flows straight to the caller.
     */
    inner class InterceptedDeferred(
        private val interceptor: ApiInterceptor<CONTEXT, RESULT>,
        private val context: CONTEXT,
    ) : Deferred<InvokeResult<RESULT>>() {
        override fun onEvaluate(callback: ValueCallback<InvokeResult<RESULT>>) {
            interceptor.intercept(context, this@InvokeChain).evaluate(callback)
        }
    }
}
