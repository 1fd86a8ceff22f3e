/*
 * Sends analytics events through the StatService found in MicroContext's service manager,
 * attaching the device id, product id and uiid taken from an optional Bundle; the constants are
 * event ids to pass as eventId.
 */
package com.calverex.smart.panel.common.ai.utils

import android.os.Bundle
import android.text.TextUtils
import com.calverex.smart.api.MicroContext
import com.calverex.smart.statapi.StatService

object StatUtils {
    const val CLOSE_AI_DIALOG = "thing_cwY8wAc03KTnkt4zEj0ZztOAH70ZQO8x"
    const val CLOSE_AI_SPACE = "thing_LyJnCfBzlRHyMQHo9xjhS3d8AXVDEh3z"
    const val SELECT_3_DAY_NO_SHOW = "thing_F2lBcn9esNxpTR4BZhmHMgkxNphP5Xcm"
    const val SHOW_AI_AGENT = "thing_2YVvlg50EZPEjUvXIpUSB3qCLvKVgVCt"
    const val PULL_AI_AGENT = "thing_RmHnjKcr4c4R2F42xpJ4nSjp0OGu1QM3"
    const val PULL_AI_AGENT_SUCCESS = "thing_iBFGExXWJqfeknZDbOj9zKrdI1lJ4Jby"
    const val CLICK_AI_AGENT = "thing_2MPvD0Zhn8A2uifv1G0v3dGRQGbBcKNG"
    const val CLICK_AI_FLOATING = "thing_pgFMrMeVTZWNgXCubnEya45RIMK2RFLJ"



    /**
     * 事件打点
     * bundle : 设备 id、产品 id 与 uiid
     */
    fun event(eventId: String, bundle: Bundle?) {
        val eventMap = mutableMapOf<String, Any>()
        bundle?.let {
            var extraDevId = it.getString("extraId", "")
            var pid = it.getString("productId", "")
            val uiId = it.getString("uiid", "")

            // Falls back to "devId" when "extraId" is missing or empty; the product id likewise
            // falls back to "extra_panel_pid".
            if (TextUtils.isEmpty(extraDevId)) {
                extraDevId = it.getString("devId","")
            }
           if (TextUtils.isEmpty(pid)) {
                pid = it.getString("extra_panel_pid", "")
           }

            eventMap["devId"] = extraDevId
            eventMap["pid"] = pid
            eventMap["uiid"] = uiId
        }

        // With a null bundle the map is empty but the event is still sent; if no StatService is
        // registered, nothing is recorded.
        MicroContext.getServiceManager().findServiceByInterface<StatService>(StatService::class.java.name)
            ?.eventObjectMap(eventId, eventMap)
    }
}
