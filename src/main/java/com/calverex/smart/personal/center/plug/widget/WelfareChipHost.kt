package com.calverex.smart.personal.center.plug.widget

/**
 * Host of the welfare chip.
 */
interface WelfareChipHost {
    /**
     * @param iconUrl absolute icon url, nullable
     * @param iconFallbackRes drawable used as placeholder/error fallback
     * @param title chip text, null/empty hides the chip
     * @param onClick invoked when the chip is tapped
     */
    fun setWelfareChip(iconUrl: String?, iconFallbackRes: Int, title: String?, onClick: () -> Unit)
}
