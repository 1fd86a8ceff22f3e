package com.calverex.smart.activator.home.entrance.bean

/**
 * What the add-device home's auto-scan block was told last (AutoScanLiveData): the kind of news
 * (0 the current gateway, 1 the sticky bar's state) and its values.
 */
data class AutoScanArgs(
    val type: Int,
    val stickyBarState: StickyBarState? = null,
    val gwId: String? = null,
    val gwName: String? = null
)
