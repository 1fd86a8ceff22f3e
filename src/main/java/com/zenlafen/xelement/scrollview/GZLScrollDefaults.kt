package com.zenlafen.xelement.scrollview

/**
 * 默认值：scroll-x/y=false；upper/lower=50；hide-scrollbar=true；
 * bounces=true；refresher-threshold=45；refresher-default-style="black"；refresher-background="#FFFFFF"；refresher-triggered=false。
 */
data class GZLScrollDefaults(
    val scrollX: Boolean = false,
    val scrollY: Boolean = false,
    val upperThresholdPx: Int = 50,
    val lowerThresholdPx: Int = 50,
    val hideScrollbar: Boolean = true,
    val bounces: Boolean = true,
    val refresherThresholdPx: Int = 45,
    val refresherDefaultStyle: GZLRefresherStyle = GZLRefresherStyle.BLACK,
    val refresherBackground: String = "#FFFFFF",
    val refresherTriggered: Boolean = false,
)
