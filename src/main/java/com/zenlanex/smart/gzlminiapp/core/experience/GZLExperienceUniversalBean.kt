/*
 * Holds one recorded interaction, its type, name and capture time, which experienceDataUpload
 * turns into a ttt_interaction_frequency entry.
 */
package com.zenlanex.smart.gzlminiapp.core.experience

/**
 * @Description 小程序TTT互动频率
 * 互动的基本信息
 */
data class GZLExperienceUniversalBean(
    val type: String,// 互动类型
    val name: String, // 互动名称
    val timestamp: Long, // 互动时间
) {
    override fun toString(): String {
        return "GZLExperienceUniversalBean(type='$type', name='$name', timestamp=$timestamp)"
    }
}
