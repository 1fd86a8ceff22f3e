/*
 * Routes mini-app native API calls through a fixed chain of interceptors to a TUNIApiManagerV2 and
 * turns each outcome into an ApiResultSpec. Async calls go from universalApi to
 * universalApiInternal, where the chain's Deferred is evaluated and the result is delivered
 * through IApiResultCallback. Sync calls go from universalApiSync to universalApiSyncInternal,
 * which must have its result before it returns. Both entry points, and getPluginConstants, run
 * their work on the invoker's API thread, either inline or posted to its handler. An optional
 * NativeApiTracker sees calls and results, and one shared counter numbers the log tags of both
 * paths.
 */
package com.zenlanex.smart.gzlminiapp.core.channel

import android.os.SystemClock
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.callback.IApiResultCallback
import com.zenlanex.smart.gzlminiapp.core.channel.intercept.ApiWhitelistInterceptor
import com.zenlanex.smart.gzlminiapp.core.channel.intercept.FilePathInterceptor
import com.zenlanex.smart.gzlminiapp.core.channel.intercept.NetworkRequestInterceptor
import com.zenlanex.smart.gzlminiapp.core.channel.intercept.PermissionInterceptor
import com.zenlanex.smart.gzlminiapp.core.channel.intercept.RouteInterceptor
import com.zenlanex.smart.gzlminiapp.core.experience.GZLExperienceManager
import com.zenlanex.smart.gzlminiapp.core.experience.UniversalMethodType
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils
import com.zenlanex.smart.gzlminiapp.core.track.NativeApiTracker
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.calverex.android.universal.apimanager.ApiCallback
import com.calverex.android.universal.apimanager.intercept.ApiInterceptor
import com.calverex.android.universal.apimanager.intercept.Deferred
import com.calverex.android.universal.apimanager.intercept.InvokeChain
import com.calverex.android.universal.apimanager.intercept.InvokeResult
import com.calverex.android.universal.apimanager2.ApiErrorProvider
import com.calverex.android.universal.apimanager2.ApiInvoker
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2
import com.calverex.android.universal.base.TUNIEvent
import com.calverex.android.universal.base.ThingPluginResult
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * Each call builds a fresh MiniAppInvokeContext and chain. The only state kept across calls is the
 * counter, the interceptor list, and the lazily built invoker and tracker.
 */
internal open class MiniAppApiChannel2(miniApp: MiniApp, miniappContext: MiniAppContext
) : BaseMiniAppApiChannel(miniApp, miniappContext), Loggable by Tag("ApiChannel2") {

    companion object {
        // Sentinel marking that the interceptor chain has not delivered a result yet
        private val RESULT_UNSET = ByteArray(0)
    }

    /**
     * Shared by universalApiInternal and universalApiSyncInternal, so call numbers in log tags are
     * unique across both paths. Because of incrementAndGet, the first call is numbered 1.
     */
    private val apiCountGenerator = AtomicInteger(0)

    /**
     * All calls in this class go to this one manager, sync and async alike, and so does
     * getPluginConstants. Its createDefaultError supplies the payload for every failure that is
     * built here rather than returned by the chain.
     */
    override val apiManager: TUNIApiManagerV2 = TUNIApiManagerV2()

    /**
     * The invoker uses this when a call throws or a blocking sync call times out. Both cases yield
     * the same default error, with 0 and -1 in the two time slots where other calls pass real
     * start and end times.
     */
    private inner class DefaultApiErrorProvider : ApiErrorProvider<ApiResultSpec> {
        override fun provideErrorResult(cause: Throwable): ApiResultSpec {
            return ApiResultSpec.fromObject(apiManager.createDefaultError(), false, 0, -1)
        }

        override fun provideTimeoutResult(): ApiResultSpec {
            return ApiResultSpec.fromObject(apiManager.createDefaultError(), false, 0, -1)
        }
    }

    /**
     * Built on first access. universalApi, universalApiSync and getPluginConstants read its
     * apiThread, apiHandler and destroyed flag; sync calls also use its blockingLock and
     * syncInvocationTimeoutMs.
     */
    override val invoker: ApiInvoker<ApiResultSpec> by lazy {
        ApiInvoker(DefaultApiErrorProvider(), null)
    }

    /**
     * Both paths apply these in this order. Each call takes a fresh iterator over this list, so no
     * two chains share a position.
     */
    private val interceptors: List<ApiInterceptor<MiniAppInvokeContext, Any>> = listOf(
        ApiWhitelistInterceptor(),
        FilePathInterceptor(),
        NetworkRequestInterceptor(),
        PermissionInterceptor(),
        RouteInterceptor()
    )

    /**
     * Returns null when the mini app has no info or the info has no miniProgramId. Both callers
     * then fail the call with the default error instead of running the chain.
     */
    private fun createInvokeContext(module: String, method: String, params: Any?): MiniAppInvokeContext? {
        val miniAppInfo = miniApp.getMiniAppInfo() ?: return null
        val miniProgramId = miniAppInfo.miniProgramId ?: return null
        val context = MiniAppInvokeContext(
            miniappContext, module, method, params,
            miniProgramId, miniAppInfo, miniApp, false, GZLWrapper.getUid()
        )
        return context
    }

    /**
     * Both paths call this after parameters resolve and before the context is built, so a call
     * whose parameters fail to resolve is never recorded. The record is keyed by the mini app's
     * id, version and channel id.
     */
    private fun recordExperience(method: String) {
        GZLExperienceManager.instance(miniApp.getMiniAppId(), miniApp.getMiniAppVersion(), miniApp.getChannelId())
            .collectUniversal(UniversalMethodType.METHOD, method)
    }

    /**
     * Runs inline when already on the API thread, and is posted otherwise. A destroyed invoker
     * drops the call without invoking the callback, and a Throwable is reported through onFail.
     */
    override fun universalApi(module: String, method: String,
        params: ApiParamSpec?, callbackId: String, callback: IApiResultCallback<ApiResultSpec>?
    ) {
        val invoker = invoker
        if (Thread.currentThread() === invoker.apiThread) {
            if (invoker.destroyed) {
                return
            }
            try {
                val tracker = apiTracker
                // Tracking is on only when a tracker exists and reports itself enabled. The
                // wrapper reports each result to the tracker before passing it on. A null callback
                // stays null, so the tracker then sees the call but never its result.
                if (tracker != null && tracker.isEnabled) {
                    tracker.onApiCall(module, method, params)
                    universalApiInternal(module, method, params, callbackId,
                        if (callback == null) null else object : IApiResultCallback<ApiResultSpec> {
                            override fun onFail(result: ApiResultSpec, callbackId: String?) {
                                tracker.onApiResult(module, method, params, result)
                                callback.onFail(result, callbackId)
                            }

                            override fun onSuccess(result: ApiResultSpec, callbackId: String?) {
                                tracker.onApiResult(module, method, params, result)
                                callback.onSuccess(result, callbackId)
                            }
                        }
                    )
                } else {
                    universalApiInternal(module, method, params, callbackId, callback)
                }
            } catch (e: Throwable) {
                // A throw from any step above, tracker included, becomes the invoker's default
                // error, and the tracker is not told of it. With a null callback the error is
                // dropped.
                callback?.onFail(invoker.errorProvider.provideErrorResult(e), callbackId)
                return
            }
        } else {
            // Repeats the inline branch. destroyed is checked again when the block runs, so a call
            // posted before destruction is still dropped.
            invoker.apiHandler.post {
                if (invoker.destroyed) {
                    return@post
                }
                try {
                    val tracker = apiTracker
                    if (tracker != null && tracker.isEnabled) {
                        tracker.onApiCall(module, method, params)
                        universalApiInternal(module, method, params, callbackId,
                            if (callback == null) null else object : IApiResultCallback<ApiResultSpec> {
                                override fun onFail(result: ApiResultSpec, callbackId: String?) {
                                    tracker.onApiResult(module, method, params, result)
                                    callback.onFail(result, callbackId)
                                }

                                override fun onSuccess(result: ApiResultSpec, callbackId: String?) {
                                    tracker.onApiResult(module, method, params, result)
                                    callback.onSuccess(result, callbackId)
                                }
                            }
                        )
                    } else {
                        universalApiInternal(module, method, params, callbackId, callback)
                    }
                } catch (e: Throwable) {
                    callback?.onFail(invoker.errorProvider.provideErrorResult(e), callbackId)
                    return@post
                }
            }
        }
    }

    /**
     * On the API thread this returns directly. From any other thread it posts the work and blocks
     * the caller on blockingLock until the result is ready or the timeout passes.
     */
    override fun universalApiSync(module: String, method: String,
        params: ApiParamSpec?
    ): ApiResultSpec {
        val invoker = invoker
        if (Thread.currentThread() === invoker.apiThread) {
            return try {
                val tracker = apiTracker
                if (tracker != null && tracker.isEnabled) {
                    tracker.onApiCall(module, method, params)
                    val ret = universalApiSyncInternal(module, method, params)
                    tracker.onApiResult(module, method, params, ret)
                    ret
                } else {
                    universalApiSyncInternal(module, method, params)
                }
            } catch (e: Throwable) {
                // Besides ordinary failures, this catches the IllegalStateException that
                // universalApiSyncInternal throws when the chain does not answer synchronously,
                // and turns it into the default error.
                invoker.errorProvider.provideErrorResult(e)
            }
        }
        // The posted block writes the one-slot holder and the flag under the lock; the caller
        // reads them after it wakes.
        val resultHolder = arrayOfNulls<Any>(1)
        var resultReady = false
        val condition = invoker.blockingLock.newCondition()
        // The lock is taken before posting. The posted block must acquire the same lock to publish
        // its result, and it can only do so once await releases it here, so its signal cannot fire
        // before the caller is waiting.
        invoker.blockingLock.lock()
        // Refused once a destroyed invoker's default thread has quit; nothing is waited for then.
        val posted = invoker.apiHandler.post {
            val ret = try {
                val tracker = apiTracker
                if (tracker != null && tracker.isEnabled) {
                    tracker.onApiCall(module, method, params)
                    val spec = universalApiSyncInternal(module, method, params)
                    tracker.onApiResult(module, method, params, spec)
                    spec
                } else {
                    universalApiSyncInternal(module, method, params)
                }
            } catch (e: Throwable) {
                // The same conversion as on the inline branch, so an off-thread caller also gets
                // the default error for a throw or an asynchronous chain.
                invoker.errorProvider.provideErrorResult(e)
            }
            invoker.blockingLock.lock()
            try {
                resultHolder[0] = ret
                resultReady = true
                condition.signal()
            } finally {
                invoker.blockingLock.unlock()
            }
        }
        try {
            // A timeout of zero or less means waiting without limit, looping until the flag is
            // set; when the post was refused, the loop is skipped. A positive timeout, say 3000
            // ms, is one bounded wait, and a result that arrives after it is not returned.
            if (invoker.syncInvocationTimeoutMs <= 0L) {
                while (posted && !resultReady) condition.await()
            } else {
                condition.await(invoker.syncInvocationTimeoutMs, TimeUnit.MILLISECONDS)
            }
        } catch (e: InterruptedException) {
            // no result yet: the timeout result is returned below
        } finally {
            invoker.blockingLock.unlock()
        }
        // resultReady is false after a timeout, an interruption or a refused post. All three
        // return provideTimeoutResult, which is the same default error as a failure.
        return if (resultReady) resultHolder[0] as ApiResultSpec else invoker.errorProvider.provideTimeoutResult()
    }

    /**
     * Async core, run on the API thread. Each failure before the chain runs reports the default
     * error through apiResult and returns. After that, the result arrives when the chain's
     * Deferred evaluates. Since apiManager.universalApi reports through callbacks, that may happen
     * after this method has returned.
     */
    internal fun universalApiInternal(module: String, method: String, paramSpec: ApiParamSpec?, callbackId: String,
        apiResult: IApiResultCallback<ApiResultSpec>?
    ) {
        val count = apiCountGenerator.incrementAndGet()
        // For example, the third call on a mini app that uses the raw data channel logs as
        // API(AR)(3); the sync path puts S in place of A.
        val tag = "API(A${if (miniApp.shouldUseRawDataChannel()) "R" else "J"})($count)"
        if (isEnabled(LogType.I)) {
            logI("$tag --> $module.$method")
        }
        // Every result spec carries this start and the time the spec was built, so the pair spans
        // parameter resolution, the chain and the API call.
        val start = SystemClock.elapsedRealtime()
        // A null paramSpec gives null params and the call goes ahead. Only an Exception thrown by
        // resolveOrThrow fails it.
        val params: Any? = try {
            paramSpec?.resolveOrThrow()
        } catch (e: Exception) {
            if (isEnabled(LogType.E)) {
                logE("$tag <-- (FAILED) resolve parameter failed: ${e.message}")
            }
            apiResult?.onFail(ApiResultSpec.fromObject(
                apiManager.createDefaultError(), false,
                start, SystemClock.elapsedRealtime()
            ), callbackId)
            return
        }
        if (isEnabled(LogType.D)) {
            logD("$tag --> PARAMS: ${JSON.toJSONString(params)}")
        }
        recordExperience(method)

        val context = createInvokeContext(module, method, params)
        if (context == null) {
            if (isEnabled(LogType.E)) {
                logE("$tag <-- (FAILED) create invoke context failed")
            }
            apiResult?.onFail(ApiResultSpec.fromObject(
                apiManager.createDefaultError(), false, start, SystemClock.elapsedRealtime()
            ), callbackId)
            return
        }

        val iterator = interceptors.iterator()
        // The first constructor argument is true here and false on the sync path. provideResult
        // supplies the Deferred that calls apiManager.universalApi. Its success and failure
        // callbacks become InvokeResults marked true or false.
        val invokeChain = object : InvokeChain<MiniAppInvokeContext, Any>(true, iterator) {
            override fun provideResult(ctx: MiniAppInvokeContext): Deferred<InvokeResult<Any>> {
                return object : Deferred<InvokeResult<Any>>() {
                    override fun onEvaluate(callback: Deferred.ValueCallback<InvokeResult<Any>>) {
                        apiManager.universalApi(miniappContext, module, method, params,
                            SuccessApiCallback(callback), FailureApiCallback(callback))
                    }
                }
            }
        }
        try {
            val resultDeferred = invokeChain.proceed(context) as Deferred<InvokeResult<Any>>
            resultDeferred.evaluate(object : Deferred.ValueCallback<InvokeResult<Any>> {
                override fun onValueEvaluated(value: InvokeResult<Any>) {
                    // Null content is a failure with the default error, whatever its source.
                    // Otherwise value.success alone picks onSuccess or onFail, and both pass the
                    // returned payload on unchanged. This means a result from FailureApiCallback
                    // fails here even when its errorCode is 0.
                    val retData = value.contentOrNull
                    if (retData != null) {
                        if (value.success) {
                            if (isEnabled(LogType.I)) {
                                val cost = SystemClock.elapsedRealtime() - start
                                logI("$tag <-- (SUCCESS)(${cost}ms)")
                            }
                            if (isEnabled(LogType.D)) {
                                logD("$tag <-- RESULT: ${JSON.toJSONString(retData)}")
                            }
                            apiResult?.onSuccess(ApiResultSpec.fromObject(
                                retData, true, start, SystemClock.elapsedRealtime()
                            ), callbackId)
                        } else {
                            if (isEnabled(LogType.E)) {
                                logE("$tag <-- (FAILED) ${JSON.toJSONString(retData)}")
                            }
                            apiResult?.onFail(ApiResultSpec.fromObject(
                                retData, false, start, SystemClock.elapsedRealtime()
                            ), callbackId)
                        }
                    } else {
                        if (isEnabled(LogType.E)) {
                            logE("$tag <-- (FAILED) invoke chain returns invalid result")
                        }
                        apiResult?.onFail(ApiResultSpec.fromObject(
                            apiManager.createDefaultError(), false,
                            start, SystemClock.elapsedRealtime()
                        ), callbackId)
                    }
                }
            })
        } catch (e: Exception) {
            // Covers an Exception thrown by proceed, by the cast, or synchronously inside
            // evaluate. A Throwable that is not an Exception is left to the catch in universalApi.
            if (isEnabled(LogType.E)) {
                logE("$tag <-- (FAILED) invoke chain throws exception: ${e.message}")
            }
            apiResult?.onFail(ApiResultSpec.fromObject(
                apiManager.createDefaultError(), false,
                start, SystemClock.elapsedRealtime()
            ), callbackId)
            return
        }
    }

    /**
     * Same steps as universalApiInternal. Here, though, the chain must produce its value before
     * evaluate returns, and the result spec is returned rather than passed to a callback.
     */
    internal fun universalApiSyncInternal(module: String, method: String, paramSpec: ApiParamSpec?): ApiResultSpec {
        val count = apiCountGenerator.incrementAndGet()
        val tag = "API(S${if (miniApp.shouldUseRawDataChannel()) "R" else "J"})($count)"
        if (isEnabled(LogType.I)) {
            logI("$tag --> $module.$method")
        }
        val start = SystemClock.elapsedRealtime()
        val params: Any? = try {
            paramSpec?.resolveOrThrow()
        } catch (e: Exception) {
            if (isEnabled(LogType.E)) {
                logE("$tag <-- (FAILED) resolve parameter failed: ${e.message}")
            }
            return ApiResultSpec.fromObject(
                apiManager.createDefaultError(), false,
                start, SystemClock.elapsedRealtime()
            )
        }
        if (isEnabled(LogType.D)) {
            logD("$tag --> PARAMS: ${JSON.toJSONString(params)}")
        }
        recordExperience(method)

        // Set only inside provideResult, to the time spent in apiManager.universalApiSync alone.
        // It stays 0 if that lazy value is never computed.
        var cost = 0L
        val context = createInvokeContext(module, method, params)
        if (context == null) {
            if (isEnabled(LogType.E)) {
                logE("$tag <-- (FAILED) create invoke context failed")
            }
            return ApiResultSpec.fromObject(
                apiManager.createDefaultError(), false,
                start, SystemClock.elapsedRealtime()
            )
        }

        val iterator = interceptors.iterator()
        // lazyValue computes the value when it is evaluated. The InvokeResult counts as successful
        // only when the plugin's errorCode is 0.
        val invokeChain = object : InvokeChain<MiniAppInvokeContext, Any>(false, iterator) {
            override fun provideResult(ctx: MiniAppInvokeContext): Deferred<InvokeResult<Any>> {
                return Deferred.lazyValue {
                    val executeStart = SystemClock.elapsedRealtime()
                    val pluginResult = apiManager.universalApiSync(miniappContext, module, method, params)
                    cost = SystemClock.elapsedRealtime() - executeStart
                    InvokeResult<Any>(DefaultPayload(pluginResult), pluginResult.errorCode == 0)
                }
            }
        }
        // Compared by identity below, so that null content from the chain can be told apart from a
        // callback that never ran.
        var result: Any? = RESULT_UNSET
        try {
            val resultDefer = invokeChain.proceed(context) as Deferred<InvokeResult<Any>>
            resultDefer.evaluate(object : Deferred.ValueCallback<InvokeResult<Any>> {
                override fun onValueEvaluated(value: InvokeResult<Any>) {
                    result = value.contentOrNull
                }
            })
        } catch (e: Exception) {
            if (isEnabled(LogType.E)) {
                logE("$tag <-- (FAILED) invoke chain throws exception: ${e.message}")
            }
            return ApiResultSpec.fromObject(
                apiManager.createDefaultError(), false,
                start, SystemClock.elapsedRealtime()
            )
        }

        // Thrown, not returned: universalApiSync's catch turns it into the default error, but a
        // direct caller of this method gets the exception.
        if (result === RESULT_UNSET) {
            throw IllegalStateException("Interceptor chain does not return result synchronously")
        }
        if (result == null) {
            if (isEnabled(LogType.E)) {
                logE("$tag <-- (FAILED) invoke chain returns invalid result")
            }
            return ApiResultSpec.fromObject(
                apiManager.createDefaultError(), false,
                start, SystemClock.elapsedRealtime()
            )
        }
        // Success here is judged from the content itself, and the InvokeResult's success flag is
        // not read. Only a ThingPluginResult with errorCode 0 succeeds. For example, an
        // interceptor that delivers a plain map yields a failed spec carrying that map.
        val pr = (result as? ThingPluginResult<*>)
        if (pr != null && pr.errorCode == 0) {
            val resultSpec = ApiResultSpec.fromObject(
                requireNotNull(result), true, start, SystemClock.elapsedRealtime()
            )
            if (isEnabled(LogType.I)) {
                // Logs API time over total time: (12/15ms) means the manager took 12 ms of a 15 ms
                // call.
                logI("$tag <-- (SUCCESS)($cost/${SystemClock.elapsedRealtime() - start}ms)")
            }
            if (isEnabled(LogType.D)) {
                logD("$tag <-- RESULT: ${resultSpec.asStringOrNull()}")
            }
            return resultSpec
        } else {
            val resultSpec = ApiResultSpec.fromObject(
                requireNotNull(result), false, start, SystemClock.elapsedRealtime()
            )
            if (isEnabled(LogType.E)) {
                logE("$tag <-- (FAILED) ${resultSpec.asStringOrNull()}")
            }
            return resultSpec
        }
    }

    /**
     * Hands the event to the mini app synchronously and times that hand-off with wall-clock time.
     * The debug log shows String data as is and anything else as JSON.
     */
    override fun sendEventToJs(event: TUNIEvent<*>, channelName: String) {
        val beforeEvent = System.currentTimeMillis()
        miniApp.apiEventResultCallback(event.eventName, event.data, event.taskId)
        val costTime = System.currentTimeMillis() - beforeEvent
        if (isEnabled(LogType.D)) {
            val dataStr = event.data.let { if (it is String) it else JSON.toJSONString(it) }
            logD("EVENT(${event.eventName}|${event.taskId}) --> $dataStr")
        }
        // Only a hand-off of more than 100 ms is reported: 101 ms is tracked, 100 ms is not.
        if (costTime > 100) {
            GZLMiniAppTrackUtils.tttEventError(miniApp.getMiniAppId(), costTime, 0.0, channelName)
        }
    }

    /**
     * Dispatches like universalApi, but no tracker is involved, and a throw is swallowed without
     * calling back. Both callbacks are handled alike: success comes from errorCode 0, not from
     * which callback fired, and transferFlag is cleared on the result before it is wrapped.
     */
    override fun getPluginConstants(callback: IGZLResultCallback2<ApiResultSpec>?) {
        val invoker = invoker
        if (Thread.currentThread() === invoker.apiThread) {
            if (invoker.destroyed) {
                return
            }
            try {
                if (isEnabled(LogType.I)) {
                    logI("API(getConstants) --> ")
                }
                val start = SystemClock.elapsedRealtime()
                apiManager.getConstants(miniappContext, object : ApiCallback<ThingPluginResult<Any>> {
                    override fun invoke(data: ThingPluginResult<Any>) {
                        val stop = SystemClock.elapsedRealtime()
                        val success = data.errorCode == 0
                        data.transferFlag = false
                        val resultSpec = ApiResultSpec.fromObject(data, success, start, stop)
                        callback?.onEvent(resultSpec, success)
                    }
                }, object : ApiCallback<ThingPluginResult<Any>> {
                    override fun invoke(data: ThingPluginResult<Any>) {
                        val stop = SystemClock.elapsedRealtime()
                        val success = data.errorCode == 0
                        data.transferFlag = false
                        val resultSpec = ApiResultSpec.fromObject(data, success, start, stop)
                        callback?.onEvent(resultSpec, success)
                    }
                })
            } catch (e: Throwable) {
                return
            }
        } else {
            // The posted form of the branch above; destroyed is checked again when the block runs.
            invoker.apiHandler.post {
                if (invoker.destroyed) {
                    return@post
                }
                try {
                    if (isEnabled(LogType.I)) {
                        logI("API(getConstants) --> ")
                    }
                    val start = SystemClock.elapsedRealtime()
                    apiManager.getConstants(miniappContext, object : ApiCallback<ThingPluginResult<Any>> {
                        override fun invoke(data: ThingPluginResult<Any>) {
                            val stop = SystemClock.elapsedRealtime()
                            val isSuccess = data.errorCode == 0
                            data.transferFlag = false
                            val resultSpec = ApiResultSpec.fromObject(data, isSuccess, start, stop)
                            callback?.onEvent(resultSpec, isSuccess)
                        }
                    }, object : ApiCallback<ThingPluginResult<Any>> {
                        override fun invoke(data: ThingPluginResult<Any>) {
                            val stop = SystemClock.elapsedRealtime()
                            val isSuccess = data.errorCode == 0
                            data.transferFlag = false
                            val resultSpec = ApiResultSpec.fromObject(data, isSuccess, start, stop)
                            callback?.onEvent(resultSpec, isSuccess)
                        }
                    })
                } catch (e: Throwable) {
                    return@post
                }
            }
        }
    }

    /**
     * Created by createApiTracker on first use. A null or disabled tracker turns off tracking on
     * both the sync and async paths.
     */
    internal val apiTracker: NativeApiTracker? by lazy { createApiTracker(miniApp) }

}
