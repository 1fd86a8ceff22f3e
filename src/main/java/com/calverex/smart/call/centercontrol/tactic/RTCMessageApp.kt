/*
 * Receives the rtcCall route, reads extra.category and extra.bizType from the JSON string under
 * the bundle's param key, and forwards the whole bundle unchanged to one of three routes:
 * rtcCall_CC, screen_camera_rtc or ai_toy_rtc. The checks run in a fixed order and the first match
 * returns, so at most one dispatch happens per call. A bundle that matches no branch, or fails to
 * parse, is only logged.
 */
package com.calverex.smart.call.centercontrol.tactic

import android.content.Context
import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.thingmodule_annotation.ThingRouter

@ThingRouter("rtcCall")
class RTCMessageApp : ModuleApp() {

    private val TAG = "RTCMessageApp"

    override fun route(
        context: Context,
        target: String?,
        bundle: Bundle?,
        requestCode: Int,
    ) {
        L.i(TAG, "route target:$target")
        if (target == "rtcCall") {
            try {
                // 收到路由后打印 bundle 全部键值，再按 category / bizType 做二级分发
                bundle?.keySet()?.forEach { key ->
                        L.d(TAG, "[PassiveCallPush] rtcCall bundleKey=$key value=${bundle.get(key)}")
                    }
                val param = bundle?.getString("param")
                L.d(TAG, "route param:$param")
                // If param holds no extra object, extraJson is null, so category and bizType are
                // both null and the flow reaches the no-match log; other parse failures land in
                // the catch block.
                val extraJson = JSON.parseObject(param)
                    .getJSONObject("extra")
                // as? gives null when the value is present but not a String, such as a number, so
                // that payload is treated like a missing key.
                val category = extraJson?.get("category") as? String
                val bizType = extraJson?.get("bizType") as? String
                L.d(TAG, "route category:$category ,bizType:$bizType")
                // category=dgnzk → 分发到中控模块 rtcCall_CC
                if (category == "dgnzk") {
                    L.d(
                        TAG,
                        "[PassiveCallPush] rtcCall dispatch -> rtcCall_CC (central control)"
                    )
                    // Order matters: category dgnzk wins even when bizType is screen_ipc or
                    // ai_toy, because this branch returns first.
                    UrlRouter.execute(UrlBuilder(context, "rtcCall_CC").putExtras(bundle))
                    return
                }
                // category=sp_dpsxj / bizType=screen_ipc / bizType=passive_call → 屏端 screen_camera_rtc
                if (category == "sp_dpsxj" || bizType == "screen_ipc" || bizType == "passive_call") {
                    L.d(
                        TAG,
                        "[PassiveCallPush] rtcCall dispatch -> screen_camera_rtc (screen/passive call) bizType=$bizType"
                    )
                    UrlRouter.execute(UrlBuilder(context, "screen_camera_rtc").putExtras(bundle))
                    return
                }
                // category=ai_thwj 或 bizType=ai_toy → AI 玩具 ai_toy_rtc
                if (category == "ai_thwj" || bizType == "ai_toy") {
                    // Reached only after the earlier branches fail; category null with bizType
                    // ai_toy comes here, but category sp_dpsxj with bizType ai_toy has already
                    // gone to screen_camera_rtc.
                    UrlRouter.execute(UrlBuilder(context, "ai_toy_rtc").putExtras(bundle))
                    return
                }
                L.e(
                    TAG,
                    "[PassiveCallPush] rtcCall no branch matched (neither central-control nor screen/passive), abort category=$category bizType=$bizType"
                )
            } catch (e: Exception) {
                L.e(TAG, "[PassiveCallPush] parseParams error, err=${e.message}", e)
                L.e(TAG, "[PassiveCallPush] parseParams failed param=${bundle?.getString("param")}")
            }
        }
    }
}
