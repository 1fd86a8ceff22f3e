/*
 * The TUNI API layer's second version (in no file; written from MiniAppApiChannel2, its caller):
 * a call's parameters come as the plug-in's parameter object and its answer goes back as a
 * ThingPluginResult object, not as JSON text. The plug-ins of a context are the TUNI modules that
 * TUNIApiManager reaches, which read and answer JSON, so the object is handed to them as JSON and
 * their answer read back; a missing answer is the default error, as in TUNIApiManagerV1.
 */
package com.calverex.android.universal.apimanager2

import android.content.Intent
import com.alibaba.fastjson.JSON
import com.calverex.android.universal.apimanager.ApiCallback
import com.calverex.android.universal.apimanager.ApiManager
import com.calverex.android.universal.apimanager.TUNIApiManager
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.ThingPluginResult

class TUNIApiManagerV2 : ApiManager<Any, ThingPluginResult<Any>, ThingPluginResult<Any>> {

    @Suppress("UNCHECKED_CAST")
    private fun read(result: String?): ThingPluginResult<Any> = result?.let {
        JSON.parseObject(it, ThingPluginResult::class.java) as ThingPluginResult<Any>?
    } ?: createDefaultError()

    private fun wrap(callback: ApiCallback<ThingPluginResult<Any>>) =
        ITUNIChannelCallback<Any> { callback.invoke(read(it)) }

    fun universalApi(
        context: TUNIContext, module: String, method: String, params: Any?,
        success: ApiCallback<ThingPluginResult<Any>>, fail: ApiCallback<ThingPluginResult<Any>>
    ) {
        TUNIApiManager.call(context, module, method, params?.let { JSON.toJSONString(it) }, wrap(success), wrap(fail))
    }

    fun universalApiSync(context: TUNIContext, module: String, method: String, params: Any?): ThingPluginResult<Any> =
        read(TUNIApiManager.callSync(context, module, method, params?.let { JSON.toJSONString(it) }))

    override fun callAsync(
        context: TUNIContext, module: String, method: String, params: Any?,
        success: ApiCallback<ThingPluginResult<Any>>, fail: ApiCallback<ThingPluginResult<Any>>
    ) = universalApi(context, module, method, params, success, fail)

    override fun callSync(context: TUNIContext, module: String, method: String, params: Any?) =
        universalApiSync(context, module, method, params)

    /** A new one each time: the channel marks the results it hands on. */
    override fun createDefaultError(): ThingPluginResult<Any> = read(TUNIApiManager.defaultErrorV1ByModuleMethod())

    override fun getConstants(
        context: TUNIContext,
        success: ApiCallback<ThingPluginResult<Any>>,
        fail: ApiCallback<ThingPluginResult<Any>>
    ) {
        TUNIApiManager.getPluginConstantsWithContext(context, wrap(success), wrap(fail))
    }

    override fun destroy(context: TUNIContext) = TUNIApiManager.unRegister(context)

    override fun onActivityResult(context: TUNIContext, requestCode: Int, resultCode: Int, data: Intent?) =
        TUNIApiManager.onActivityResult(context, requestCode, resultCode, data)

    override fun onRequestPermissionsResult(context: TUNIContext, requestCode: Int, permissions: Array<String>, grantResults: IntArray) =
        TUNIApiManager.onRequestPermissionsResult(context, requestCode, permissions, grantResults)

    override fun onContainerResume(context: TUNIContext) = TUNIApiManager.onContainerResume(context)

    override fun onContainerPause(context: TUNIContext) = TUNIApiManager.onContainerPause(context)

    override fun onContainerDestroy(context: TUNIContext) = TUNIApiManager.onContainerDestroy(context)
}
