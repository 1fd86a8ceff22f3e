/*
 * Buckets a user id into 0..99 by its string hash and tests whether that bucket lies in an
 * inclusive rollout range.
 */
package com.zenlanex.smart.gzlminiapp.webview.js_engine.util

import kotlin.math.abs

object GrayEngineUtil {
    /**
     * 是否命中 QuickJS 灰度
     *
     * @param userId 用户id
     * @param start 灰度开始命中 默认为0%
     * @param end 灰度结束命中 默认为100%
     */
    fun hitQuickJS(userId: String?, start: Int?, end: Int?): Boolean {
        val startInt = start ?: 0
        val endInt = end ?: 100

        // For example, a hash of -1234 gives -34 here and 34 after abs; a null id lands in bucket
        // 0.
        val hashCode = userId?.let { it.hashCode() % 100 } ?: 0
        val realHash = abs(hashCode)

        return realHash in startInt..endInt
    }
}
