/*
 * Adapts a mini app call to the InvokeContext contract: it carries the call's module, method and
 * mini app details, exposes the raw arguments as payload-wrapped params, and builds the results a
 * handler returns. The create methods build on each other. A success or failure Deferred is just
 * the matching synchronous InvokeResult wrapped in an already-settled Deferred, and every result
 * carries the TUNIResultUtil envelope inside a DefaultPayload.
 */
package com.zenlanex.smart.gzlminiapp.core.channel

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.calverex.android.universal.apimanager.intercept.Deferred
import com.calverex.android.universal.apimanager.intercept.InvokeContext
import com.calverex.android.universal.apimanager.intercept.InvokeParams
import com.calverex.android.universal.apimanager.intercept.InvokeResult
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.TUNIResultUtil
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError

/**
 * 描述：微应用调用上下文，继承自 InvokeContext
 * 携带微应用相关信息，并将原始参数包装为 InvokeParams
 */
class MiniAppInvokeContext
/**
 * 构造微应用的 InvokeContext
 *
 * @param innerContext TUNI 内部上下文
 * @param module 模块名称
 * @param method 方法名称
 * @param originalParams 原始参数
 * @param miniAppId 微应用 ID
 * @param miniAppInfo 微应用信息
 * @param miniApp 微应用实例
 * @param async 是否异步调用
 * @param userId 用户 ID
 */(
    override val innerContext: TUNIContext,
    override val module: String,
    override val method: String,
    private val originalParams: Any?,
    val miniAppId: String,
    val miniAppInfo: MiniAppInfo,
    val miniApp: MiniApp,
    val async: Boolean,
    val userId: String?
) : InvokeContext<Any>() {

    // 将原始参数包装为 InvokeParams
    override val params: InvokeParams<Any>? =
        if (originalParams != null) InvokeParams(DefaultPayload(originalParams)) else null


    // Insertion-ordered store shared by everyone holding this context; getAttributes hands out
    // this same map, not a copy, so writes by one caller are seen by all.
    private val attributes: MutableMap<String?, Any?> = LinkedHashMap()

    override fun getAttributes(): MutableMap<String?, Any?> {
        return attributes
    }

    /**
     * 创建成功结果
     */
    fun createSuccessResult(data: Any?): InvokeResult<Any> {
        val result = TUNIResultUtil.syncSuccess(data)
        // The boolean marks success and matches the envelope: true here, false in
        // createFailureResult.
        return InvokeResult(DefaultPayload(result), true)
    }

    /**
     * 创建失败结果
     */
    fun createFailureResult(error: TUNIPluginError): InvokeResult<Any> {
        val result = TUNIResultUtil.syncError(error)
        return InvokeResult(DefaultPayload(result), false)
    }

    /**
     * 创建已完成的异步结果
     */
    fun createSuccessDeferred(data: Any?): Deferred<InvokeResult<Any>> {
        val result = createSuccessResult(data)
        // Already settled, so callers awaiting it receive the result without any later callback.
        return Deferred.value(result)
    }

    /**
     * 创建失败的异步结果
     */
    fun createFailureDeferred(error: TUNIPluginError):
            Deferred<InvokeResult<Any>> {
        val result = createFailureResult(error)
        return Deferred.value(result)
    }
}
