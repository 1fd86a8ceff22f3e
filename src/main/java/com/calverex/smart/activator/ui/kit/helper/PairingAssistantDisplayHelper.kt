/*
 * Decides whether to show the pairing assistant by combining scan outcomes, an A/B flag supplied
 * by the caller, and a PID allow-list read from PackConfig.
 */
package com.calverex.smart.activator.ui.kit.helper

import com.calverex.smart.thingpackconfig.PackConfig

/**
 * 配网助手显示决策。
 *
 * 逻辑：
 *   1. 根据搜索结果是否有失败设备 + PID 是否在适配池判断
 *   2. PID 适配池由 PackConfig 下发的逗号分割字符串提供，key = [PID_RULES_CONFIG_KEY]
 */
object PairingAssistantDisplayHelper {

    private const val PID_RULES_CONFIG_KEY = "thing_activator_hty_pid_rules"

    /**
     * 获取当前支持的 PID 集合。
     * 从 PackConfig 读取逗号分割的 PID 字符串，解析为 Set。
     */
    private fun supportedPids(): Set<String> {
        // Re-read on every call with no caching. For example " a1, ,b2 " gives {a1, b2}, and a
        // missing key gives an empty set, so no PID matches.
        val raw = PackConfig.getString(PID_RULES_CONFIG_KEY, "")
        return raw.split(",")
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .toSet()
    }

    /**
     * 判断某个 PID 是否在适配池中。
     */
    fun isSupportedPid(pid: String): Boolean {
        // The match is exact and case-sensitive against the trimmed config entries.
        return pid in supportedPids()
    }

    /**
     * 搜索结果页失败，判断是否显示配网助手。
     *
     * @param hasFailureDevice 本轮扫描是否有失败设备
     * @param failedDevicePid  失败设备的 PID
     * @return true 表示需要显示配网助手
     */
    fun shouldShowOnSearchResultFailure(
        hasFailureDevice: Boolean,
        failedDevicePid: String,
        isAbPlanB: Boolean
    ): Boolean {
        return hasFailureDevice && isSupportedPid(failedDevicePid) && isAbPlanB
    }

    /**
     * 扫描结束且未发现设备时，判断是否显示配网助手。
     */
    fun shouldShowOnAutoScanFailure(
        isScanFinished: Boolean,
        hasFoundDevice: Boolean,
        isAbPlanB: Boolean
    ): Boolean {
        // Unlike the search-result case, this path does not check the PID.
        return isScanFinished && !hasFoundDevice && isAbPlanB
    }
}
