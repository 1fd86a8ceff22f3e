/*
 * Reflective dispatch layered over the base diff-layer view. After the parent handles an
 * invocation, member functions of the concrete subclass that carry the annotation and match the
 * api name are called with the raw params.
 */
package com.zenlanex.smart.gzlminiapp.core.api.difflayer

import com.zenlanex.smart.gzlminiapp.anno.difflayer.DLCMethod
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.bean.InvokeParams
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.ThingPluginResult
import kotlin.reflect.KFunction
import kotlin.reflect.full.declaredFunctions

/**
 * Dispatches invocations to declared functions annotated with [DLCMethod] whose name matches the api name.
 */
abstract class BaseDiffLayerViewModule(ctx:TUNIContext):BaseDiffLayerView(ctx){
    override fun invoke(
        invokeParams: InvokeParams,
        success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
        fail: ITUNIChannelCallback<ThingPluginResult<Any>>?
    ) {
        // The parent's invoke always runs first, before any annotated function.
        super.invoke(invokeParams, success, fail)
        // The scan repeats on every invoke and sees only functions declared directly in the
        // runtime subclass, not inherited ones.
        val annotatedMethod =
            ArrayList<KFunction<Any?>>().apply {
                @Suppress("UNCHECKED_CAST")
                this@BaseDiffLayerViewModule::class.declaredFunctions.forEach { func ->
                    if (func.annotations.find { it is DLCMethod } != null) {
                        add(func as KFunction<Any?>)
                    }
                }
            }

        annotatedMethod.apply {
            filter {
                invokeParams.apiName == it.name
            }.forEach {
                // Each match gets invokeParams.params as its only argument, so a function with a
                // different parameter list makes call throw; every overload sharing the name runs.
                it.call(this@BaseDiffLayerViewModule, invokeParams.params)
            }
        }

    }
}
