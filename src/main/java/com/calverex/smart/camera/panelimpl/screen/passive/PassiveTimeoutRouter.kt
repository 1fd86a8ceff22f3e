/*
 * Turns a passive call's timeoutRoute extra into a router jump. After checking the context and the
 * business type, it parses the route (URL-decoding it first only when it has no host as given),
 * uses its host as the target and copies every query parameter into the builder. Rejection state
 * only feeds the log line.
 */
package com.calverex.smart.camera.panelimpl.screen.passive

import android.content.Context
import android.net.Uri
import android.text.TextUtils

import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.call.module.api.util.L

import kotlin.jvm.JvmStatic

/**
 * 按扩展参数中的 timeoutRoute 执行超时跳转。
 */
object PassiveTimeoutRouter {

    private const val TAG = "PassiveTimeoutRouter"

    /**
     * 尝试按 timeoutRoute 跳转。
     *
     * @return true 表示已执行跳转；false 表示未跳转。
     */
    @JvmStatic
    fun jump(context: Context?, bizType: String?, extra: Map<String, Any>?, sessionId: String?): Boolean {
        if (context == null) return false
        // 仅 passive_call 业务读取扩展参数中的 timeoutRoute
        if (!PassiveCallConst.BIZ_TYPE_PASSIVE_CALL.equals(bizType)) return false
        val raw = extra?.get(PassiveCallConst.KEY_TIMEOUT_ROUTE)
        if (raw == null || TextUtils.isEmpty(raw.toString())) {
            L.i(TAG, "no timeoutRoute, skip. sessionId=$sessionId, bizType=$bizType")
            return false
        }
        val rejectedBefore = PassiveCallRejectRegistry.isRejected(sessionId)

        return try {
            // A route with no host as given is decoded first, so one stored percent-encoded in the
            // extra map still parses as a normal URI.
            val decoded = Uri.decode(raw.toString())
            val parsed = Uri.parse(raw.toString())
            val uri = if (TextUtils.isEmpty(parsed.host)) Uri.parse(decoded) else parsed
            val scheme = uri.host
            if (TextUtils.isEmpty(scheme)) {
                L.w(TAG, "timeoutRoute has no host, skip. route=$raw, sessionId=$sessionId")
                return false
            }
            val builder = UrlBuilder(context, scheme)
            // For a repeated key only its first value is copied.
            uri.queryParameterNames.forEach { key ->
                builder.putString(key, uri.getQueryParameter(key))
            }
            UrlRouter.execute(builder)
            L.i(TAG, "jump by timeoutRoute=$raw, sessionId=$sessionId, rejectedBefore=$rejectedBefore")
            true
        } catch (e: Exception) {
            L.e(TAG, "parse timeoutRoute failed, skip. route=$raw, sessionId=$sessionId err=${e.message}")
            false
        }
    }
}
