package com.calverex.smart.advertisement.admob.api.bean

import android.view.View

/**
 * 广告插槽状态。
 */
sealed class AdSlotState {
    /** 空闲 */
    object Idle : AdSlotState()

    /** 正在加载 */
    object Loading : AdSlotState()

    /** AdMob banner 正在展示 */
    data class ShowingAdmob(val adView: View) : AdSlotState()

    /** UMP 引导面板正在展示 */
    data class ShowingUmpGuide(val umpView: View) : AdSlotState()

    /** 回退到 legacy 广告 */
    object FallbackToLegacy : AdSlotState()

    /** 被抑制 */
    object Suppressed : AdSlotState()
}
