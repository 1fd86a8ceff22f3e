/*
 * Keys a function-app package job by the host mini app and the function app. Unlike the data-class
 * keys, equality compares only the two miniProgramId values, so keys whose other MiniAppInfo
 * fields differ still match.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo

class FunctionAppPackageKey(
        private val miniAppInfo: MiniAppInfo,
        private val functionAppInfo: MiniAppInfo
) : ResourceJob.Key {
    override fun equals(other: Any?): Boolean {
        return other is FunctionAppPackageKey &&
                miniAppInfo.miniProgramId == other.miniAppInfo.miniProgramId &&
                functionAppInfo.miniProgramId == other.functionAppInfo.miniProgramId
    }

    fun getFunctionAppInfo(): MiniAppInfo {
        return functionAppInfo
    }

    fun getMiniAppInfo(): MiniAppInfo {
        return miniAppInfo
    }

    /**
     * Host id hash times 17 plus function id hash; it reads the same two ids as equals, so the two
     * stay consistent.
     */
    override fun hashCode(): Int {
        return miniAppInfo.miniProgramId.hashCode() * 17 + functionAppInfo.miniProgramId.hashCode()
    }
}
