package com.calverex.smart.activator.ui.kit.dialog.discover

/**
 * 设备发现/入网底部弹窗的阶段状态机。
 */
sealed interface DiscoverPopupState {
    /** 初始 / 重新搜索运行中（设备未定型）。 */
    object Collecting : DiscoverPopupState

    /** 单个备选设备：自动入网倒计时（秒）。 */
    data class Single(val targetId: String, val secondsLeft: Int) : DiscoverPopupState

    /** 多个备选设备。 */
    data class Multiple(val targetIds: List<String>) : DiscoverPopupState

    /** 已进入配网路由阶段。 */
    object Routing : DiscoverPopupState
}
