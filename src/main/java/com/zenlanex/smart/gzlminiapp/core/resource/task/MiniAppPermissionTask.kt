/*
 * Decides whether permission compliance is enabled for a mini app and stores the answer on the
 * MiniApp. A per-app flag is kept in GZLMMKVManager under a key built from the app id. When the
 * flag is cached, its value is applied and the task completes at once, while a server query
 * through GZLAtopRequest refreshes the cache for a later launch. With no cached flag, the task
 * waits for that query. An app with no id completes without any lookup.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.db.GZLMMKVManager
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest
import com.zenlanex.smart.gzlminiapp.gzllogmanager.bean.GZLLogErrorCode
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener

/**
 * 小程序权限合规配置任务
 */
internal class MiniAppPermissionTask(container: TaskContainer) : Task<Unit>(container) {

    private val atop by lazy { GZLAtopRequest() }

    val miniApp: Input<MiniApp> by requiredInput()

    private fun fetchPermissionCompliance(miniAppId: String, callback: (success: Boolean, isEnable: Boolean) -> Unit) {
        atop.queryMiniAppNeedAuth(miniAppId, object : OnResponseListener<Boolean> {
            override fun onSuccess(bizResponse: BusinessResponseWrapper?, bizResult: Boolean?, apiName: String?) {
                // A successful response with a null result counts as disabled. A failure reports
                // success as false, so callers skip the cache write.
                callback(true, bizResult == true)
            }

            override fun onFailure(bizResponse: BusinessResponseWrapper?, bizResult: Boolean?, apiName: String?) {
                callback(false, false)
            }
        })
    }

    // 更新权限合规配置的缓存字段
    private fun freshEnablePermissionComplianceCache(miniappId: String, isEnable: Boolean) {
        GZLMMKVManager.set(getCacheKey(miniappId), isEnable)
    }

    // 获取权限合规配置的缓存字段
    private fun getCacheKey(miniappId: String): String {
        // For app id "abc" the key is "p_compliance_key_abc".
        return "p_compliance_key_${miniappId}"
    }

    /**
    * 判断是否需要开启权限合规配置
    */
    private fun isEnablePermissionComplianceCache(miniappId: String): Boolean? {
        // The contains check keeps a stored false apart from no entry at all. No entry is returned
        // as null, which sends onExecute down the waiting path.
        if (GZLMMKVManager.contains(getCacheKey(miniappId))) {
            return GZLMMKVManager.getBoolean(getCacheKey(miniappId))
        }

        return null
    }

    override fun onExecute() {
        val app = miniApp.getOrThrow()
        val miniAppId = app.miniAppId
        if (miniAppId.isNullOrEmpty()) {
            notifyComplete(Unit)
            return
        }

        app.logManager?.log(
            GZLLogErrorCode.CACHEPROMISSIONCONFIG_START,
            "MiniAppPermissionTask completed",
            mapOf("miniAppInfo" to app.miniAppInfo)
        )

        // 获取缓存开关
        val enablePermissionComplianceCache = isEnablePermissionComplianceCache(miniAppId)
        if (enablePermissionComplianceCache != null) {
            app.logManager?.log(
                GZLLogErrorCode.CACHEPROMISSIONCONFIG_SUCCESS,
                "MiniAppPermissionTask completed",
                mapOf("miniAppInfo" to app.miniAppInfo, "isEnablePermission" to enablePermissionComplianceCache)
            )
            // The refresh below does not change enablePermissionCompliance for this run. A new
            // server value takes effect only when it is read from the cache on a later run.
            app.enablePermissionCompliance = enablePermissionComplianceCache

            fetchPermissionCompliance(miniAppId) { success, isEnable ->
                if (success) {
                    freshEnablePermissionComplianceCache(miniAppId, isEnable)
                }
            }
            // Completes before the query answers, so on this path the task never waits on the
            // network.
            notifyComplete(Unit)
        } else {
            // With no cache entry, the task waits for the query and completes from its callback. A
            // failed query yields false for this run and stores nothing.
            fetchPermissionCompliance(miniAppId) { success, isEnable ->
                if (success) {
                    freshEnablePermissionComplianceCache(miniAppId, isEnable)
                }
                app.enablePermissionCompliance = isEnable
                notifyComplete(Unit)
            }
        }
    }
}
