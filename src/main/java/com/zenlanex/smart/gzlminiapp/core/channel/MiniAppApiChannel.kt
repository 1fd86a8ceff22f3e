/*
 * Carries a mini app's API calls from JavaScript to the plugin API manager and hands the results
 * back, either through callbacks or as a return value. Each call goes through the same steps:
 * resolve the parameters, check the mini app id, record the method with the experience manager,
 * then ask GZLMainInterceptor whether to answer, swallow or pass the call on to TUNIApiManager.
 * Results pass through the interceptor again before they are turned into ApiResultSpec objects. A
 * running counter tags every call in the logs, and slow or large transfers are reported to the
 * tracking utilities. Logging is delegated to a Tag.
 */
package com.zenlanex.smart.gzlminiapp.core.channel

import android.os.HandlerThread
import android.text.TextUtils

import androidx.annotation.WorkerThread

import com.zenlanex.smart.gzlminiapp.core.api.InterceptorCallback
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.callback.IApiResultCallback
import com.zenlanex.smart.gzlminiapp.core.experience.GZLExperienceManager
import com.zenlanex.smart.gzlminiapp.core.experience.UniversalMethodType
import com.zenlanex.smart.gzlminiapp.core.interceptor.BaseInterceptor
import com.zenlanex.smart.gzlminiapp.core.interceptor.GZLMainInterceptor
import com.zenlanex.smart.gzlminiapp.core.interceptor.InterceptorInfo
import com.zenlanex.smart.gzlminiapp.core.track.GZLBasicTrackUtils
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.calverex.android.universal.apimanager.TUNIApiManager
import com.calverex.android.universal.apimanager.TUNIApiManagerV1
import com.calverex.android.universal.apimanager2.ApiErrorProvider
import com.calverex.android.universal.apimanager2.ApiInvoker
import com.calverex.android.universal.base.TUNIEvent
import com.calverex.android.universal.base.TUNIResultUtil
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError

/**
 * The JS thread passed in here is where the lazily built invoker delivers its results.
 */
class MiniAppApiChannel(
    miniApp: MiniApp,
    miniappContext: MiniAppContext,
    private val jsThread: HandlerThread
) :
    BaseMiniAppApiChannel(miniApp, miniappContext), Loggable {
    /**
     * Call sequence number, used only to pair request and response lines in the logs; each call
     * reads the value and then increments it.
     */
    private var apiCount = 0
    private val tag = Tag("ApiChannelLegacy")
    internal val interceptor: GZLMainInterceptor = GZLMainInterceptor(miniApp, false)
    override val apiManager: TUNIApiManagerV1 = TUNIApiManagerV1()
    /**
     * The invoker is built on first access; a thrown error and a timeout both produce the API
     * manager's default error string.
     */
    override val invoker: ApiInvoker<String> by lazy {
        ApiInvoker<String>(
            object : ApiErrorProvider<String> {
                override fun provideErrorResult(cause: Throwable): String {
                    return apiManager.createDefaultError()
                }

                override fun provideTimeoutResult(): String {
                    return apiManager.createDefaultError()
                }
            },
            jsThread
        )
    }

    /**
     * Turns a raw result string into a failed ApiResultSpec; a null result, or one that fromString
     * maps to null, becomes an INTERNAL_ERROR result instead.
     */
    private fun notifyFailure(
        callback: IApiResultCallback<ApiResultSpec>,
        apiCount: Int,
        result: String?,
        callbackId: String
    ) {
        if (isEnabled(LogType.E)) {
            logE("API($apiCount) <-- (FAILED) $result")
        }
        callback.onFail(
            result?.let {
                ApiResultSpec.fromString(it, false)
            } ?: ApiResultSpec.fromObject(
                TUNIResultUtil.syncError(TUNIPluginError.INTERNAL_ERROR),
                false
            ),
            callbackId
        )
    }

    private fun notifySuccess(
        callback: IApiResultCallback<ApiResultSpec>,
        apiCount: Int,
        result: String?,
        callbackId: String
    ) {
        // A null result is reported through onFail with INTERNAL_ERROR, so onSuccess is only ever
        // called with a spec parsed from a non-null string.
        if (result == null) {
            if (isEnabled(LogType.E)) {
                logE("API($apiCount) <-- (FAILED) result is null")
            }
            callback.onFail(
                ApiResultSpec.fromObject(
                    TUNIResultUtil.syncError(TUNIPluginError.INTERNAL_ERROR),
                    false
                ),
                callbackId
            )
        } else {
            if (isEnabled(LogType.I)) {
                logI("API($apiCount) <-- (SUCCESS)")
            }
            callback.onSuccess(ApiResultSpec.fromString(result, true), callbackId)
        }
    }

    /**
     * Two ChannelResultCallback wrappers around the same caller callback, differing only in the
     * index 0 or 1, are handed to the manager as its pair of result handlers.
     */
    override fun getPluginConstants(callback: IGZLResultCallback2<ApiResultSpec>?) {
        TUNIApiManager.getPluginConstantsWithContext(
            miniappContext,
            ChannelResultCallback(0, callback),
            ChannelResultCallback(1, callback)
        )
    }

    /** The plug-ins' constants answered, as ChannelResultCallback hands them on. */
    companion object {
        /**
         * Both helpers do nothing when the callback is null; success and failure differ only in
         * the flag passed to fromString.
         */
        @JvmStatic
        fun notifyPluginConstantsSuccess(callback: IGZLResultCallback2<ApiResultSpec>?, result: String) {
            callback?.onSuccess(ApiResultSpec.fromString(result, true))
        }

        @JvmStatic
        fun notifyPluginConstantsFailure(callback: IGZLResultCallback2<ApiResultSpec>?, result: String) {
            callback?.onFail(ApiResultSpec.fromString(result, false))
        }
    }

    override fun logE(message: String) {
        tag.logE(message)
    }

    override fun logE(ex: Exception, message: String) {
        tag.logE(ex, message)
    }

    /**
     * Keeps the interceptor in step with a replaced MiniApp instance: first the instance, then its
     * info.
     */
    fun notifyMiniApp(miniApp: MiniApp) {
        interceptor.notifyUpdate(miniApp)
        interceptor.updateMiniAppInfo(miniApp.miniAppInfo)
    }

    @WorkerThread
    override fun sendEventToJs(event: TUNIEvent<*>, channelName: String) {
        // Event data is serialized with fastjson, and null data is sent as an empty string.
        val data = if (event.data != null) {
            com.alibaba.fastjson.JSON.toJSONString(event.data)
        } else {
            ""
        }
        // The timing covers only the hand-off to the mini app. Either limit alone triggers a
        // report, so a 150 KB event delivered in 20 ms is still reported through tttEventError.
        val currentTime = System.currentTimeMillis()
        miniApp.apiEventResultCallback(event.eventName, data, event.taskId)
        val kb = GZLBasicTrackUtils.calculateStringKB(data)
        val time = System.currentTimeMillis() - currentTime
        if (kb > 100 || time > 100) {
            GZLMiniAppTrackUtils.tttEventError(miniApp.miniAppId, time, kb, channelName)
        }
    }

    override val logTag: String
        get() = tag.logTag

    override val isAssertEnabled: Boolean
        get() = tag.isAssertEnabled

    override fun isEnabled(level: LogType): Boolean {
        return tag.isEnabled(level)
    }

    override fun logD(message: String) {
        tag.logD(message)
    }

    override fun logI(message: String) {
        tag.logI(message)
    }

    override fun logV(message: String) {
        tag.logV(message)
    }

    override fun logW(message: String) {
        tag.logW(message)
    }

    /**
     * Asynchronous entry point; every outcome goes to the optional callback together with the
     * caller's callbackId, and a null callback still runs the call.
     */
    override fun universalApi(
        module: String,
        method: String,
        params: ApiParamSpec?,
        callbackId: String,
        callback: IApiResultCallback<ApiResultSpec>?
    ) {
        var apiParams: Any? = null
        // The number is taken before any early return, so rejected calls use one up too: with the
        // counter at 4, this call logs as API(4) and the next one as API(5).
        val apiCount = this.apiCount++
        params?.let {
            // Null params skip resolving and leave apiParams null; a resolve failure ends the call
            // with INCORRECT_PARAM.
            try {
                apiParams = it.resolveOrThrow()
            } catch (ex: Exception) {
                if (isEnabled(LogType.E)) {
                    logE("API($apiCount) <-- (FAILED) invalid params: ${ex.message}")
                }
                callback?.onFail(
                    ApiResultSpec.fromObject(
                        TUNIResultUtil.syncError(TUNIPluginError.INCORRECT_PARAM),
                        false
                    ), callbackId
                )
                return
            }
        }
        if (isEnabled(LogType.I)) {
            logI("API($apiCount) --> $module.$method")
        }
        if (isEnabled(LogType.D)) {
            logD("API($apiCount) --> PARAMS: " + com.alibaba.fastjson.JSON.toJSONString(apiParams))
        }
        val miniAppId = miniApp.miniAppId
        // A null or empty mini app id fails with INTERNAL_ERROR before anything is recorded or
        // intercepted.
        if (TextUtils.isEmpty(miniAppId)) {
            if (isEnabled(LogType.E)) {
                logE("API($apiCount) <-- (FAILED) miniAppId is null")
            }
            callback?.onFail(
                ApiResultSpec.fromObject(
                    TUNIResultUtil.syncError(TUNIPluginError.INTERNAL_ERROR),
                    false
                ), callbackId
            )
            return
        }
        // Only calls that passed both checks are recorded with the experience manager.
        GZLExperienceManager.instance(
            miniApp.miniAppId,
            miniApp.miniAppVersion,
            miniApp.channelId
        ).collectUniversal(UniversalMethodType.METHOD, method)
        // apiParams is reused to hold the JSON string, which the cast to String? in the next
        // statement depends on.
        apiParams = if (apiParams != null) {
            com.alibaba.fastjson.JSON.toJSONString(apiParams)
        } else {
            null
        }
        val info = InterceptorInfo(miniappContext, miniAppId, module, method, apiParams as String?)
        // Three outcomes: the result callback when the interceptor answers by itself, onConsumed
        // when it swallows the call (this only logs and does not invoke the caller's callback),
        // and onNext when the call should go on to the plugin.
        interceptor.interceptApiAsync(
            info,
            object : IGZLResultCallback2<String> {
                override fun onSuccess(result: String?) {
                    // Results that arrive after the mini app is released are dropped without
                    // notifying anyone.
                    if (miniApp.isReleased) {
                        return
                    }
                    // The raw result is stored on info first so that interceptResult can rewrite
                    // it before the caller sees it.
                    info.result = result
                    val result = interceptor.interceptResult(info)
                    callback?.let { notifySuccess(it, apiCount, result, callbackId) }
                }

                override fun onFail(result: String?) {
                    if (miniApp.isReleased) {
                        return
                    }
                    callback?.let {
                        notifyFailure(it, apiCount, result, callbackId)
                    }
                }
            },
            object : InterceptorCallback {
                override fun onConsumed() {
                    if (isEnabled(LogType.E)) {
                        logE("API($apiCount) <-- (FAILED) intercepted")
                    }
                }

                override fun onNext() {
                    // The timer starts before the plugin call and stops after the caller has been
                    // notified, so the time reported includes the caller's handling.
                    val currentTime = System.currentTimeMillis()
                    TUNIApiManager.call(info.pluginUniContext,
                        info.module,
                        info.method,
                        info.params,
                        { result ->
                            if (miniApp.isReleased) {
                                return@call
                            }
                            info.result = result
                            val result1 = interceptor.interceptResult(info)
                            if (callback != null) {
                                this@MiniAppApiChannel.notifySuccess(
                                    callback,
                                    apiCount,
                                    result1,
                                    callbackId
                                )
                            }
                            // Size counts both the request params and the final result, so 60 KB
                            // in plus 50 KB out (110 KB) is reported even when the call is fast.
                            val kb = GZLBasicTrackUtils.calculateStringKB(info.params) +
                                    GZLBasicTrackUtils.calculateStringKB(result1)
                            val time = System.currentTimeMillis() - currentTime
                            if (kb > 100 || time > 100) {
                                GZLMiniAppTrackUtils.tttFunctionError(
                                    miniAppId,
                                    time,
                                    kb,
                                    info.module,
                                    info.method
                                )
                            }
                        },
                        { result ->
                            if (!miniApp.isReleased && callback != null) {
                                this@MiniAppApiChannel.notifyFailure(
                                    callback,
                                    apiCount,
                                    result,
                                    callbackId
                                )
                            }
                        })
                }
            })
    }

    /**
     * Synchronous twin of universalApi: it runs the same checks, but returns error specs instead
     * of calling back.
     */
    override fun universalApiSync(
        module: String,
        method: String,
        params: ApiParamSpec?
    ): ApiResultSpec {
        val apiCount = this.apiCount++
        var apiParams: Any? = null
        params?.let {
            try {
                apiParams = it.resolveOrThrow()
            } catch (ex: Exception) {
                if (isEnabled(LogType.E)) {
                    logE("API($apiCount) <-- (FAILED) invalid params: ${ex.message}")
                }
                return ApiResultSpec.fromObject(
                    TUNIResultUtil.syncError(TUNIPluginError.INCORRECT_PARAM),
                    false
                )

            }
        }
        if (isEnabled(LogType.I)) {
            logI("API($apiCount) --> $module.$method")
        }
        if (isEnabled(LogType.D)) {
            logD("API($apiCount) --> PARAMS: ${com.alibaba.fastjson.JSON.toJSONString(apiParams)}")
        }
        val miniAppId = miniApp.miniAppId
        if (TextUtils.isEmpty(miniAppId)) {
            if (isEnabled(LogType.E)) {
                logE("API($apiCount) <-- (FAILED) miniAppId is null")
            }
            return ApiResultSpec.fromObject(
                TUNIResultUtil.syncError(TUNIPluginError.INTERNAL_ERROR),
                false
            )
        }
        GZLExperienceManager.instance(
            miniApp.miniAppId,
            miniApp.miniAppVersion,
            miniApp.channelId
        ).collectUniversal(UniversalMethodType.METHOD, method)
        // Params are serialized only when they resolved to a non-null value.
        val info =
            InterceptorInfo(
                miniappContext, miniAppId, module, method, apiParams?.let {
                    com.alibaba.fastjson.JSON.toJSONString(apiParams)
                }
            )
        // Any action other than NEXT counts as intercepted, and the interceptor's processed result
        // is returned as a failure.
        return if (interceptor.interceptApi(info, null) !== BaseInterceptor.DealAction.NEXT) {
            if (isEnabled(LogType.E)) {
                logE("API($apiCount) <-- (FAILED) intercepted: ${info.result}")
            }
            val result = interceptor.interceptResult(info)
            ApiResultSpec.fromString(result, false)
        } else {

            // callSync blocks the calling thread until the plugin answers.
            info.result = TUNIApiManager.callSync(
                info.pluginUniContext,
                info.module,
                info.method,
                info.params
            )
            val result = interceptor.interceptResult(info)
            // The log line depends on the raw plugin result, while the returned spec depends on
            // the result after interception, so the two can disagree.
            if (info.result == null) {
                if (isEnabled(LogType.E)) {
                    logE("API($apiCount) <-- (FAILED) $result")
                }
            } else if (isEnabled(LogType.I)) {
                logI("API($apiCount) <-- (SUCCESS) $result")
            }
            if (result == null) {
                ApiResultSpec.fromObject(
                    TUNIResultUtil.syncError(TUNIPluginError.INTERNAL_ERROR),
                    false
                )
            } else {
                // fromString may yield null, in which case the caller gets an INTERNAL_ERROR spec
                // rather than null.
                ApiResultSpec.fromString(result, true) ?: ApiResultSpec.fromObject(
                    TUNIResultUtil.syncError(TUNIPluginError.INTERNAL_ERROR),
                    false
                )
            }
        }
    }

    /**
     * Assertions go through the Tag, which also decides whether they are enabled.
     */
    override fun assert(expr: Boolean, lazyMessage: () -> String) {
        tag.assert(expr, lazyMessage)
    }
}
