/*
 * Holds the six integer fields of one name entry; length and offset locate its string in the
 * storage area.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

internal data class NameRecord(
    val platformID: Int,   // 平台 ID
    val encodingID: Int,   // 编码 ID
    val languageID: Int,  // 语言 ID
    val nameID: Int,      // 名称 ID
    val length: Int,      // 字符串长度
    val offset: Int       // 字符串在Storage区的偏移量
)
