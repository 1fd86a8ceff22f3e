/*
 * Turns the candidate device ids from each scan into the next popup state. settle builds a fresh
 * state from the list size alone, while devicesChanged only reshapes an existing Single or
 * Multiple and leaves other phases untouched.
 */
package com.calverex.smart.activator.ui.kit.dialog.discover

import kotlin.collections.firstOrNull
import kotlin.jvm.JvmStatic

/**
 * 发现/入网弹窗的纯状态归一逻辑：每次扫描到备选设备 [targetIds]，根据当前阶段归一成新状态。
 */
object DiscoverPopupReducer {

    /** 按最终备选结果定型：0 个继续收集，1 个进入 10 秒自动入网倒计时，多个进入 Multiple。*/
    @JvmStatic
    fun settle(targetIds: List<String>): DiscoverPopupState =
        when {
            targetIds.isEmpty() -> DiscoverPopupState.Collecting
            // For ["a"] this gives Single("a", 10), and for ["a","b"] the next branch gives
            // Multiple.
            targetIds.size == 1 -> DiscoverPopupState.Single(targetIds.first(), 10)
            else -> DiscoverPopupState.Multiple(targetIds)
        }

    /**
     * 设备集合变化时归一状态。
     *
     * - Single：若候选 >1 则升 Multiple，≤1 则更新 targetId（列表为空时保留原 targetId），倒计时不变。
     * - Multiple：始终以新列表刷新 targetIds。
     * - Collecting / Routing：原样返回。
     */
    @JvmStatic
    fun devicesChanged(current: DiscoverPopupState, targetIds: List<String>): DiscoverPopupState =
        when (current) {
            is DiscoverPopupState.Single ->
                if (targetIds.size > 1) {
                    // Only Single can be promoted here; a Multiple never falls back to Single,
                    // even when its list shrinks to one id or none.
                    DiscoverPopupState.Multiple(targetIds)
                } else {
                    current.copy(targetId = targetIds.firstOrNull() ?: current.targetId)
                }
            is DiscoverPopupState.Multiple -> current.copy(targetIds = targetIds)
            else -> current
        }
}
