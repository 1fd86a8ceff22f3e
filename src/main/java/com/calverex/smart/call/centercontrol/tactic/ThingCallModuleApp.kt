/*
 * Handles the rtcCall_CC route for central-control calls. It takes a ThingCall either ready-made
 * from the bundle or parsed from the param JSON. It then registers an incoming call when the event
 * is CALL, or otherwise opens the device panel for the call's target. launchActivity is the entry
 * that shows ThingCallModuleActivity for a call, passing it under the thing_call extra. The device
 * plugin and the panel caller service are looked up lazily on first use and may be null, in which
 * case opening the panel does nothing.
 */
package com.calverex.smart.call.centercontrol.tactic

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.call.module.api.bean.ThingCall
import com.calverex.smart.call.module.api.bean.ThingCallEvent
import com.calverex.smart.call.module.api.bean.ThingCallType
import com.calverex.smart.call.module.api.util.L
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.thingmodule_annotation.ThingRouter
import java.net.URLDecoder

@ThingRouter("rtcCall_CC")
class ThingCallModuleApp : ModuleApp() {

    data class CallParam(val call: ThingCall, val event: ThingCallEvent)

    private val TAG = "ThingCallModuleApp"

    private val devicePlugin: IThingDevicePlugin? by lazy {
        PluginManager.service(IThingDevicePlugin::class.java)
    }

    private val panelCallerService: AbsPanelCallerService? by lazy {
        MicroContext.getServiceManager().findServiceByInterface(AbsPanelCallerService::class.java.name)
    }

    private fun openPanel(ctx: Context, call: ThingCall) {
        val targetId = call.targetId
        val bean = devicePlugin?.thingSmartDeviceInstance?.getDev(targetId)
        L.i(TAG, "openPanel targetId:$targetId bean:${bean?.devId}")
        // No panel opens unless the device plugin knows the target device and ctx is an Activity;
        // otherwise the method ends quietly after the log.
        if (bean == null) return
        if (ctx is Activity) {
            // 打开面板
            panelCallerService?.goPanel(ctx, bean)
        }
    }

    private fun parseParams(bundle: Bundle?): CallParam? {
        try {
            val param = bundle?.getString("param")
            param?.let { p ->
                URLDecoder.decode(p, "UTF-8")
            }
            val jsonObj = JSON.parseObject(param)
            val event = ThingCallEvent.from(jsonObj.getString("event"))
            val callType = ThingCallType.from(jsonObj.getIntValue("callType"))
            // Missing string fields become empty strings, and a missing callType or timeout reads
            // as 0 through fastjson's value getters, so a sparse payload still builds a ThingCall.
            val curId = jsonObj.getString("curId") ?: ""
            val targetId = jsonObj.getString("targetId") ?: ""
            val sessionId = jsonObj.getString("sessionId") ?: ""
            val timeout = jsonObj.getLongValue("timeout")
            val appDeviceId = jsonObj.getString("appDeviceId") ?: ""
            val extra = jsonObj.getJSONObject("extra")
            val category = extra?.get("category") as? String
            // 只处理 extra.category 为中控（dgnzk）的来电
            return when (category) {
                "dgnzk" -> CallParam(
                    ThingCall(appDeviceId, callType, curId, targetId, sessionId, timeout, extra),
                    event
                )
                else -> null
            }
        } catch (e: Exception) {
            L.e(TAG, "parseParams error")
            return null
        }
    }

    companion object {
        fun launchActivity(call: ThingCall) {
            val ctx = MicroContext.getApplication()
            val intent = Intent(ctx, ThingCallModuleActivity::class.java)
            intent.putExtra("thing_call", call)
            // Required because the application context is not an Activity, and Android will not
            // start an activity from such a context without a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ctx.startActivity(intent)
        }
    }

    override fun route(
        context: Context,
        target: String?,
        bundle: Bundle?,
        requestCode: Int
    ) {
        L.i(TAG, "route target:$target")
        if (target == "rtcCall_CC") {
            // 优先取 bundle 中的 thing_call + thing_call_event，没有 thing_call 时再解析 param
            var thingCall: ThingCall? = bundle?.getParcelable("thing_call")
            // The event is read from thing_call_event even when thing_call is present; only when
            // thing_call is absent are both the call and the event replaced by the values parsed
            // from param.
            var event = ThingCallEvent.from(bundle?.getString("thing_call_event") ?: "")
            if (thingCall == null) {
                parseParams(bundle)?.let {
                    thingCall = it.call
                    event = it.event
                }
            }
            // Copied to a val so the smart cast works; thingCall is a var that is captured and
            // changed inside the let lambda.
            val call = thingCall
            if (call != null) {
                L.d(TAG, "route receiveCall")
                if (event == ThingCallEvent.CALL) {
                    // 收到 ThingCallError 回调时直接打开设备面板
                    CenterControlCallRegister.callIn(call, { }) {
                        openPanel(context, call)
                    }
                } else {
                    L.d(TAG, "call event is not call")
                    openPanel(context, call)

                }
            } else {
                L.e(TAG, "thingCall is null")
            }
        }
    }

}
