/*
 * Decides whether permission compliance is enabled for a mini app before launch. The decision is
 * kept as a per-app boolean in MMKV under the key p_compliance_key_<miniAppId>. On a cache hit the
 * flag is set at once, the chain continues, and the cache is refreshed in the background so a
 * changed value takes effect on the next launch. On a miss the check waits for the network query,
 * then stores and applies its result and continues the chain itself. A failed request is treated
 * as disabled.
 */
package com.zenlanex.smart.gzlminiapp.core.check

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.db.GZLMMKVManager
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener

/**
 * description: 检测权限管控开关
 */
class PermissionConfigCheck : BaseEntranceCheck() {

    companion object {
        private const val PERMISSION_COMPLIANCE_KEY = "p_compliance_key"
    }

    /**
     * Created on first use and shared by the blocking query and the background refresh.
     */
    private val atop: GZLAtopRequest by lazy {
        GZLAtopRequest()
    }

    private fun freshEnablePermissionComplianceCache(
        miniappId: String,
        enable: Boolean
    ) {
        GZLMMKVManager.set(getCacheKey(miniappId), enable)
    }

    private fun getCacheKey(miniappId: String): String {
        return "${PERMISSION_COMPLIANCE_KEY}_$miniappId"
    }

    /**
     * Returns null rather than false when nothing is stored, so a cached false still counts as a
     * hit.
     */
    private fun isEnablePermissionComplianceCache(miniappId: String): Boolean? {
        return if (GZLMMKVManager.contains(getCacheKey(miniappId))) {
            GZLMMKVManager.getBoolean(getCacheKey(miniappId))
        } else {
            null
        }
    }

    override fun onCheck(
        builder: CheckBuilder?,
        callback: IGZLResultCallback<GZLCheckResult<Any?>?>?
    ): CheckAction {
        // With no id there is no cache key and no query, so the check is skipped and the flag is
        // left unchanged.
        if (builder?.miniAppId.isNullOrEmpty()) {
            return CheckAction.TO_NEXT
        }

        val miniappId = builder?.miniAppId!!
        // 判断本地缓存权限管控配置
        val cacheEnable = isEnablePermissionComplianceCache(miniappId)
        // 1、当前已有缓存数据，则优先使用缓存
        // 2、同时请求网络刷新缓存，下次生效
        if (cacheEnable != null) {
            builder?.miniApp?.enablePermissionCompliance = cacheEnable
            refreshCache(miniappId)
            return CheckAction.TO_NEXT
        }

        // 缓存未命中，请求接口判断是否需要启用权限管控
        atop.queryMiniAppNeedAuth(
            miniappId,
            object : OnResponseListener<Boolean> {
                override fun onFailure(
                    bizResponse: BusinessResponseWrapper?,
                    bizResult: Boolean?,
                    apiName: String?
                ) {
                    freshEnablePermissionComplianceCache(miniappId, false)
                    builder?.miniApp?.enablePermissionCompliance = false
                    toNextCheck(builder!!, callback)
                }

                override fun onSuccess(
                    bizResponse: BusinessResponseWrapper?,
                    bizResult: Boolean?,
                    apiName: String?
                ) {
                    // A null result is stored as false, the same as an explicit false.
                    freshEnablePermissionComplianceCache(miniappId, bizResult == true)
                    builder?.miniApp?.enablePermissionCompliance = bizResult == true
                    toNextCheck(builder!!, callback)
                }
            }
        )
        return CheckAction.WAITING
    }

    /**
     * Only rewrites the cache, because the current launch has already used the old value and is
     * not touched.
     */
    private fun refreshCache(miniAppId: String) {
        atop.queryMiniAppNeedAuth(miniAppId, object : OnResponseListener<Boolean> {
            override fun onFailure(
                bizResponse: BusinessResponseWrapper?,
                bizResult: Boolean?,
                apiName: String?
            ) {
                freshEnablePermissionComplianceCache(miniAppId, false)
            }

            override fun onSuccess(
                bizResponse: BusinessResponseWrapper?,
                bizResult: Boolean?,
                apiName: String?
            ) {
                freshEnablePermissionComplianceCache(miniAppId, bizResult == true)
            }
        })
    }
}
