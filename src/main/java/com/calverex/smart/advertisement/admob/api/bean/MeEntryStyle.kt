/*
 * Three Me-entry display styles, with a companion lookup that turns a position code into one of
 * them.
 */
package com.calverex.smart.advertisement.admob.api.bean

/**
 * Me 页面入口样式。
 *
 * 由 posCode 映射得到的展示样式：
 * - HEADER_CHIP：顶部胶囊入口
 * - LIST_ROW：列表行入口
 * - SERVICE_CARD：服务卡片入口
 */
enum class MeEntryStyle {
    HEADER_CHIP,
    LIST_ROW,
    SERVICE_CARD;

    companion object {
        /**
         * Matches whole strings exactly and case-sensitively, so unknown codes and null return
         * null; for example "ME_ENTRY_LIST_ROW" gives null.
         */
        fun fromPosCode(posCode: String?): MeEntryStyle? = when (posCode) {
            "me_entry_header_chip" -> HEADER_CHIP
            "me_entry_list_row" -> LIST_ROW
            "me_entry_service_card" -> SERVICE_CARD
            else -> null
        }
    }
}
