/*
 * Accepts routes for "screen_camera_rtc" and turns them into an incoming call. The call comes from
 * the parcelled "thing_call" extra or is rebuilt from the JSON "param" string, which is accepted
 * only when extra.bizType is "screen_ipc" or "passive_call". Only a CALL event is passed to
 * ScreenCameraCallModule.callIn. On failure, PassiveTimeoutRouter.jump gets the first chance, and
 * if it returns false the device panel is opened instead. Both services are looked up lazily on
 * first use and may be null, in which case the panel fallback does nothing.
 */
package com.calverex.smart.camera.panelimpl.screen

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.call.module.api.bean.ThingCall
import com.calverex.smart.call.module.api.bean.ThingCallEvent
import com.calverex.smart.call.module.api.bean.ThingCallType
import com.calverex.smart.call.module.api.util.L
import com.calverex.smart.camera.panelimpl.screen.passive.PassiveTimeoutRouter
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.thingmodule_annotation.ThingRouter
import java.net.URLDecoder

@ThingRouter("screen_camera_rtc")
class ThingScreenCameraApp : ModuleApp() {

    val TAG = "ThingScreenCameraApp"

    /**
     * Resolved on first access through MicroContext; it is null when no implementation is
     * registered, and openPanel tolerates that.
     */
    private val panelCallerService by lazy {
        MicroContext.findServiceByInterface<AbsPanelCallerService>(AbsPanelCallerService::class.java.name)
    }
    // the device SDK's plugin is found through its plugin registry, as ThingCallModuleApp finds it
    private val devicePlugin by lazy {
        PluginManager.service(IThingDevicePlugin::class.java)
    }

    /**
     * This fallback runs only after callIn fails and no timeout route jumped. It needs a device
     * the plugin knows for targetId and an Activity context; otherwise it only logs.
     */
    private fun openPanel(ctx: Context, call: ThingCall) {
        val targetId = call.targetId
        val dev = devicePlugin?.getThingSmartDeviceInstance()?.getDev(targetId)
        L.i(
            TAG,
            "[PassiveCallPush] fallback openPanel, targetId:$targetId, deviceFound:${dev != null}, " +
                "contextIsActivity:${ctx is Activity}, serviceFound:${panelCallerService != null}"
        )
        if (dev != null && ctx is Activity) {
            panelCallerService?.goPanel(ctx, dev)
        }
    }

    /**
     * Only the "screen_camera_rtc" target is handled; any other target does nothing after the
     * entry log.
     */
    override fun route(context: Context, target: String, bundle: Bundle?, requestCode: Int) {
        L.i(
            TAG,
            "[PassiveCallPush] route received, target:$target, bundleKeys:${bundle?.keySet()}"
        )
        if (target == "screen_camera_rtc") {
            var call: ThingCall? = bundle?.getParcelable("thing_call")
            // This event from the bundle is replaced below whenever the call has to be rebuilt
            // from JSON.
            var event = ThingCallEvent.from(bundle?.getString("thing_call_event") ?: "")
            // No parcelled call: rebuild it from the JSON "param" extra
            if (call == null) {
                L.e(
                    TAG,
                    "[PassiveCallPush] route direct call missing, hasParam:${bundle?.containsKey("param") == true}"
                )
                // Any parse or lookup error is caught and logged, which leaves call null so
                // routing ends in the thing_call_missing branch.
                try {
                    val param = bundle?.getString("param")
                    if (param != null) {
                        URLDecoder.decode(param, "UTF-8")
                    }
                    L.i(TAG, "route param:$param")

                    // A failure here or in the field reads below ends in the catch block.
                    val json = JSON.parseObject(param)
                    val eventStr = json.getString("event")
                    event = ThingCallEvent.from(eventStr)

                    val callType = ThingCallType.from(json.getIntValue("callType"))
                    // Missing string fields default to empty strings. getIntValue and getLongValue
                    // give 0 for absent numbers, so a param without "timeout" yields timeout 0.
                    val curId = json.getString("curId") ?: ""
                    val targetId = json.getString("targetId") ?: ""
                    val sessionId = json.getString("sessionId") ?: ""
                    val timeout = json.getLongValue("timeout")
                    val appDeviceId = json.getString("appDeviceId") ?: ""
                    val extra = json.getJSONObject("extra")

                    // A missing or non-string bizType counts as rejected. For example, extra
                    // {"bizType":"doorbell"} is logged as rejected and leaves call null.
                    val bizType = extra?.get("bizType") as? String
                    if (bizType != "screen_ipc" && bizType != "passive_call") {
                        L.e(
                            TAG,
                            "[PassiveCallPush] route param rejected, bizType:$bizType, event:$event"
                        )
                    } else {
                        call = ThingCall(
                            appDeviceId,
                            callType,
                            curId,
                            targetId,
                            sessionId,
                            timeout,
                            extra
                        )
                    }
                } catch (e: Exception) {
                    L.e(TAG, "[PassiveCallPush] route param parse failed, error:$e")
                }
            }
            // At this point call came either from the parcel or from an accepted JSON param.
            if (call != null) {
                L.i(
                    TAG,
                    "[PassiveCallPush] callIn start, sessionId:${call.sessionId}, bizType:${call.bizType}, event:$event"
                )
                // Any event other than CALL is logged and dropped, so the call never starts.
                if (event == ThingCallEvent.CALL) {
                    ScreenCameraCallModule.callIn(call, {
                        L.i(
                            TAG,
                            "[PassiveCallPush] callIn success, sessionId:${call.sessionId}"
                        )
                    }, {
                        // The failure callback first offers the call's bizType, extra and
                        // sessionId to the timeout router; a true result means the router handled
                        // navigation.
                        if (
                            PassiveTimeoutRouter.jump(
                                context,
                                call.bizType,
                                call.extra,
                                call.sessionId
                            )
                        ) {
                            L.i(
                                TAG,
                                "[PassiveCallPush] callIn failed but jumped timeoutRoute, sessionId:${call.sessionId}, error:$it"
                            )
                            // Returning here skips the panel fallback, so at most one of the
                            // timeout route or the panel is opened.
                            return@callIn
                        }
                        L.e(
                            TAG,
                            "[PassiveCallPush] callIn failed, sessionId:${call.sessionId}, error:$it, fallback=openPanel"
                        )
                        openPanel(context, call)
                    })
                } else {
                    L.e(
                        TAG,
                        "[PassiveCallPush] callIn skipped, reason=event_not_call, sessionId:${call.sessionId}, event:$event"
                    )
                }
            } else {
                L.e(TAG, "[PassiveCallPush] callIn skipped, reason=thing_call_missing")
            }
        }
    }
}
