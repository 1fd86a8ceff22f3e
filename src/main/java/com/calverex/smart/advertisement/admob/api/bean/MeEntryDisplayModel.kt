package com.calverex.smart.advertisement.admob.api.bean

/**
 * Me 页面入口展示模型。
 *
 * - posCode：Me 入口位点编码（如 me_entry_service_card）
 * - style：展示样式
 * - strategyId：策略标识
 */
data class MeEntryDisplayModel(
    val posCode: String,
    val style: MeEntryStyle,
    val strategyId: String?
)
