/*
 * Decides which render container a mini app uses, from the "miniApp:RenderStrategy" rule group.
 * The per-app check reads the force flag and the allowlist again on each call, hands them to
 * NewContainerDecision, and logs the result at debug level.
 */
package com.zenlanex.smart.gzlminiapp.core.tangram

import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

object GZLMiniAppRenderRule : GZLBaseRule("miniApp:RenderStrategy"), Loggable by Tag("GZLMiniAppRenderRule") {

    private const val KEY_USE_NEW_RENDER_ENGINE = "useNewRenderEngine"
    private const val KEY_FORCE_NEW_CONTAINER_FOR_ALL = "forceNewContainerForAll"
    private const val KEY_NEW_CONTAINER_APP_IDS = "newContainerAppIds"

    /**
     * Returns true without reading config, unlike the appId overload below.
     */
    fun isUseNewRenderEngine(): Boolean = true

    fun isUseLocalTestApp(): Boolean = true


    /**
     * These are getters rather than stored values, so each access re-reads the current config, and
     * a missing allowlist becomes an empty list.
     */
    private val forceNewContainerForAll: Boolean
        get() = getConfigBooleanValue(KEY_FORCE_NEW_CONTAINER_FOR_ALL, false)

    private val newContainerAppIds: List<String>
        get() = getConfigStringArrayValue(KEY_NEW_CONTAINER_APP_IDS) ?: emptyList()

    /**
     * appId 级别的“是否使用新容器”判定。
     *
     * - 若配置了 [KEY_FORCE_NEW_CONTAINER_FOR_ALL]=true，则全量走新容器
     * - 否则仅当 [appId] 命中 allowlist（KEY_NEW_CONTAINER_APP_IDS）时走新容器
     */
    @JvmStatic
    fun isUseNewRenderEngine(appId: String?): Boolean {
        val result = NewContainerDecision.decide(
            appId = appId,
            forceAll = forceNewContainerForAll,
            allowlist = newContainerAppIds
        )
        // Checked first so the message string is built only when debug logging is on.
        if (isEnabled(LogType.D)) {
            logD("isUseNewRenderEngine(appId=$appId)=$result")
        }
        return result
    }
}
